/*
 * Lets the user pick an address from AMap input tips and returns the chosen tip to the caller.
 * Each text change sends an async Inputtips query, and onGetInputtips refills the list the
 * RecyclerMapAdapter shows. Empty input shows saved history from TipListBean instead, followed by
 * a default TipTemp. Tapping a "-1" POI entry clears the history, and a tip without latitude asks
 * for a fuller address. Any other tip is added to history and returned as the "data" extra with
 * RESULT_OK.
 */
package com.garvenix.client.freight.base.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.model.TipListBean;
import com.garvenix.client.freight.base.model.TipTemp;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.base.view.adapter.RecyclerMapAdapter;
import com.garvenix.client.freight.base.view.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MapGdListActivity extends BaseActivity implements TextWatcher, Inputtips.InputtipsListener, View.OnClickListener {

    @Bind(R.id.recycler)
    RecyclerView mRecyclerView;
    RecyclerMapAdapter mAdapter;
    /**
     * This is the same list the adapter was built with. After initView it is only cleared and
     * refilled, never reassigned, so notifyDataSetChanged reflects every change.
     */
    List<TipTemp> datas;
    @Bind(R.id.input_edittext)
    AutoCompleteTextView mKeywordText;
    private String city = "";
    String address;

    @Override
    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Trimming makes whitespace-only input count as empty, which shows the history.
        String newText = s.toString().trim();
        showResult(newText);
    }

    void showResult(String newText) {
        if (StringUtils.isNotEmpty(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, city);
            // Restricts the returned tips to the given city.
            inputquery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(MapGdListActivity.this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        } else {
            TipListBean bean = TipListBean.load();
            // With no saved history, the current list stays as it is and is just refreshed.
            if (bean != null) {
                datas.clear();
                datas.addAll(bean.getTips());

                // As in initView, a default TipTemp follows the history entries.
                datas.add(new TipTemp());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 1000) {// 正确返回
            datas.clear();
            // A null tipList with a success code leaves the list empty.
            if (tipList != null) {
                for (Tip tip : tipList) {
                    datas.add(new TipTemp(tip));
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {

            // Any other code is toasted as a bare number and the list is left unchanged.
            ActivityUtils.toast("" + rCode);
        }
    }

    @Override
    public void initParams() {
        // This optional prefill is searched right away in initView when it is non-empty.
        address = getIntent().getStringExtra("address");
    }

    @Override
    public void initView() {

        TipListBean bean = TipListBean.load();
        if (bean != null) {
            datas = bean.getTips();
            datas.add(new TipTemp());
        }
        // Covers the case where no history was saved.
        if (datas == null) {
            datas = new ArrayList<>();
        }

        mAdapter = new RecyclerMapAdapter(this, datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<TipTemp>() {
            @Override
            public void onItemClick(View view, int position, TipTemp data) {

                // This entry stays on screen, emptying both the shown list and the persisted
                // history.
                if ("-1".equals(data.getPoiID())) {
                    datas.clear();
                    mAdapter.notifyDataSetChanged();

                    TipListBean.clear();
                } else if (StringUtils.isEmpty(data.getLatitude())){
                    ActivityUtils.toast("请输入详细地址");
                } else {
                    // History is reloaded from storage, created if absent, extended with this tip
                    // and saved before the tip is returned.
                    TipListBean bean = TipListBean.load();
                    if (bean == null){
                        bean = new TipListBean();
                    }
                    bean.add(data);
                    bean.save();
                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            }
        });
        // This runs before the watcher is added below, so setText does not fire onTextChanged and
        // showResult is called once directly.
        if (StringUtils.isNotEmpty(address)){
            mKeywordText.setText(address);
            showResult(address);
        }

        mKeywordText.addTextChangedListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.universal_map_gd_list;
    }

}
