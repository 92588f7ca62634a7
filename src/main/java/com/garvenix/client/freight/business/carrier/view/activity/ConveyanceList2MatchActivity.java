/*
 * Lists the current user's conveyances and lets one be matched to the supply whose id, price and
 * bean arrive as Intent extras. initParams reads those extras, and initView attaches the list
 * fragment, requests page 1 and builds the tip dialog. Search results pass through
 * respWorkersListener into the fragment together with the stored page number. Tapping a conveyance
 * sends a waybill-create request; on success the returned id is kept and the tip dialog is shown.
 * The dialog's button then opens the waybill detail and closes this screen. The menu action
 * instead forwards the same extras to the conveyance-create screen.
 */
package com.garvenix.client.freight.business.carrier.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.business.carrier.model.ConveyanceBean;
import com.garvenix.client.freight.business.carrier.request.api.ConveyanceList2MatchApi;
import com.garvenix.client.freight.business.supply.model.SupplyBean;
import com.garvenix.client.freight.business.supply.view.fragment.SupplyConveyanceFragment;
import com.garvenix.client.freight.business.waybill.request.api.WaybillTrucksCreateApi;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能说明: 车源匹配车主页面
 */
public class ConveyanceList2MatchActivity extends BaseActivity {
    /**
     * List fragment created in initView; it receives both the search results and the item-click
     * listener.
     */
    SupplyConveyanceFragment fragment;
    /**
     * Page of the latest search, handed back to the fragment with the results so it can place
     * them.
     */
    int page = 1;

    String supplyId;
    String price;
    SupplyBean supplyBean;
    NormalDialog tipdialog;
    /**
     * Id of the waybill returned by the create request, read later by the tip dialog's button.
     */
    String waybillId;

    /**
     * Handles a waybill-create result: on success it keeps the id and shows the dialog built in
     * initView; on failure it only dismisses the progress dialog.
     */
    Response.Listener<JSONObject> respCreateListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {//匹配成功
                waybillId = response.optString("id");
                tipdialog.show();
            } else {
                UtilMethod.dismissProgressDialog(ConveyanceList2MatchActivity.this);
            }
        }
    };

    /**
     * Copies the result array into a list; a null array still yields an empty list, so the
     * fragment is updated for that page in every success case.
     */
    Response.Listener<ConveyanceBean[]> respWorkersListener = new Response.Listener<ConveyanceBean[]>() {
        @Override
        public void onResponse(ConveyanceBean[] response) {
            if (HandleCode.requestSuccess()) {
                List<ConveyanceBean> datas = new ArrayList<ConveyanceBean>();
                if (response != null) {
                    for (int i = 0; i < response.length; i++) {
                        datas.add(response[i]);
                    }
                }
                fragment.setDatas(datas, page);
            } else {
                UtilMethod.dismissProgressDialog(ConveyanceList2MatchActivity.this);
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            UtilMethod.dismissProgressDialog(ConveyanceList2MatchActivity.this);
        }
    };

    /**
     * The page is stored before the request because the params object takes no page; it reaches
     * the fragment only through the field.
     */
    public void doSearch(int page) {
        this.page = page;
        ConveyanceList2MatchApi p = new ConveyanceList2MatchApi(
                new ConveyanceList2MatchApi.ConveyanceFindParams(), respWorkersListener, errorListener);
        RequestManager.getInstance().call(p);
    }

    @Override
    public void callbackFun1(Bundle arg) {
        // A Bundle without "page" keeps the current value, e.g. page 3 stays 3 and doSearch(3)
        // runs again.
        page = arg.getInt("page", page);
        doSearch(page);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_match, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The only handled item forwards supplyId, price and the supply bean to the create screen
        // and closes this one; every item still falls through to super.
        switch (item.getItemId()) {
            case R.id.action_create:
                Bundle bundle = new Bundle();
                bundle.putString("supplyId", supplyId);
                bundle.putString("price", price);
                bundle.putSerializable("supply", supplyBean);
                ActivityUtils.startActivity(ConveyanceList2MatchActivity.this, ConveyanceCreateActivity.class, bundle);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_supply_pipei;
    }

    @Override
    public void initParams() {
        // Missing extras leave these fields null, and they are sent unchanged with every create
        // request.
        supplyId = getIntent().getStringExtra("supplyId");
        price = getIntent().getStringExtra("price");
        supplyBean = (SupplyBean) getIntent().getSerializableExtra("supply");
    }

    @Override
    public void initView() {
        // 初始化 ToolBar
        initToolbar("我的车源");
        fragment = SupplyConveyanceFragment.getInstance();
        // 设置当前的模式为 下拉刷新
        fragment.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Each tap pairs the tapped conveyance's id with this screen's supplyId and price in a new
        // create request.
        fragment.setListener(new RecyclerBaseAdapter.OnItemClickListener<ConveyanceBean>() {
            @Override
            public void onItemClick(View view, int position, ConveyanceBean data) {
                WaybillTrucksCreateApi p = new WaybillTrucksCreateApi(new WaybillTrucksCreateApi.WaybillTrucksCreateParams(data.getId(), supplyId, price), respCreateListener, errorListener);
                RequestManager.getInstance().call(p);
            }
        });
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        // The first page is requested as soon as the fragment is attached.
        doSearch(1);
        // The dialog must exist before any create response arrives, because respCreateListener
        // shows it.
        makeTipDialog();
    }

    void makeTipDialog() {
        tipdialog = new NormalDialog(this);
        // Touching outside cannot dismiss it, so leaving goes through the button's navigation.
        tipdialog.setCanceledOnTouchOutside(false);
        tipdialog.title("提示").content("请耐心等待货主支付运费。")
                .style(NormalDialog.STYLE_TWO)
                .btnNum(1)
                .btnText("确定")
                .setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Opens the detail of the waybill just created, finishes this activity and
                        // then cancels the dialog.
                        Bundle bundle = new Bundle();
                        bundle.putString("waybillId", waybillId);
                        ActivityUtils.startActivity(ConveyanceList2MatchActivity.this, ConveyanceWaybillDetailActivity.class, bundle);
                        ConveyanceList2MatchActivity.this.finish();
                        tipdialog.cancel();
                    }
                });
    }
}
