/*
 * Shows the logged-in user's cars in a list and reloads it after a car is added. initView creates
 * the shared datas list and the adapter that renders it, and initData then requests CarListApi for
 * the current user id. respCarListListener clears datas, fills it from the reply and notifies the
 * adapter, so both must exist before any reply arrives. The submit button opens CarCreateActivity
 * for a result, and a RESULT_OK reply under the same request code runs initData again.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.view.widget.DividerItemDecoration;
import com.garvenix.client.freight.base.view.widget.EmptyRecyclerView;
import com.garvenix.client.freight.business.carrier.request.api.CarListApi;
import com.garvenix.client.freight.business.carrier.view.adapter.RecyclerChoiceConveyanceAdapter;
import com.garvenix.client.freight.business.mine.model.CarBean;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的车辆: 车辆列表, 添加车辆后刷新
 */
public class CarHostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list handed to carAdapter; every load changes it in place and then calls
     * notifyDataSetChanged instead of assigning a new list.
     */
    List<CarBean> datas;
    RecyclerChoiceConveyanceAdapter carAdapter;

    /**
     * On success the whole list is swapped for the reply: a null reply leaves it empty, and five
     * cars give five rows. On failure only the progress dialog is dismissed and the rows from the
     * last load stay.
     */
    Response.Listener<CarBean[]> respCarListListener = new Response.Listener<CarBean[]>() {
        @Override
        public void onResponse(CarBean[] response) {
            if (HandleCode.requestSuccess()) {
                // Clearing first means a reload after adding a car shows each car once instead of
                // appending the full list again.
                datas.clear();
                if (response != null) {
                    datas.addAll(Arrays.asList(response));
                }
                carAdapter.notifyDataSetChanged();
            } else {
                UtilMethod.dismissProgressDialog(CarHostActivity.this);
            }
        }
    };

    /**
     * Any network error is logged and the dialog dismissed, so the list keeps whatever it last
     * showed.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): " + error.getMessage());
            UtilMethod.dismissProgressDialog(CarHostActivity.this);
        }
    };

    @Override
    public void initView() {
        initToolbar(R.string.mine_car_title);
        datas = new ArrayList<>();
        //只列出车辆, 不做选择
        carAdapter = new RecyclerChoiceConveyanceAdapter(this, datas) {
            @Override
            public boolean isCheckable(int position) {
                return false;
            }
        };
        EmptyRecyclerView recyclerView = (EmptyRecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(carAdapter);
        recyclerView.setEmptyView(findViewById(R.id.id_empty_view));
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Called once on start and again from onActivityResult; each call replaces the list rather
        // than adding to it.
        RequestManager.getInstance().call(new CarListApi(new CarListApi.CarListParams(
                UniApplication.getInstance().getUserInfo().getUserId()), respCarListListener, errorListener));
    }

    @Override
    public void onClick(View v) {
        // Request code 11 must match the check in onActivityResult, or a newly added car will not
        // trigger a reload.
        ActivityUtils.startActivityForResult(this, CarCreateActivity.class, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed create screen returns without RESULT_OK, so the list is not
        // fetched again.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_host;
    }
}
