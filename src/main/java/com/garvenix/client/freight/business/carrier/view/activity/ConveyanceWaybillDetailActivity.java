/*
 * Shows a driver's waybill while it waits on the cargo owner. The id from the launching intent
 * drives a detail request on every onResume. A successful response either forwards to the page for
 * the new status and closes this one, or fills the tip text and the two fragments found by tag in
 * initView. The button dials the owner's number from the last loaded detail.
 */
package com.garvenix.client.freight.business.carrier.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.business.carrier.model.ConveyanceDic;
import com.garvenix.client.freight.business.supply.view.fragment.SupplyFragment;
import com.garvenix.client.freight.business.supply.view.fragment.UserFragment;
import com.garvenix.client.freight.business.waybill.model.WayBillDetailBean;
import com.garvenix.client.freight.business.waybill.request.api.WaybillDetailApi;
import com.garvenix.client.freight.utils.UtilMethod;

/**
 * 司机的运单: 待货主确认 / 待货主支付
 */
public class ConveyanceWaybillDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_tip)
    TextView mTvTip;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    SupplyFragment supplyFragment;
    UserFragment userFragment;
    WayBillDetailBean bean;
    /**
     * Read from the "waybillId" intent extra; every detail request uses it.
     */
    String waybillId;

    @Override
    public void initParams() {
        waybillId = getIntent().getStringExtra("waybillId");
    }

    @Override
    public void initView() {
        initToolbar(R.string.conveyance_waybill_detail_title);
        // The fragments are looked up by tag, so the layout must declare them with tags "supply"
        // and "user"; onResponse calls them directly.
        supplyFragment = (SupplyFragment) getSupportFragmentManager().findFragmentByTag("supply");
        userFragment = (UserFragment) getSupportFragmentManager().findFragmentByTag("user");
        findViewById(R.id.tv_jia).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        WaybillDetailApi request = new WaybillDetailApi(new WaybillDetailApi.WaybillDetailParams(waybillId),
                respDetailListener, errorListener);
        RequestManager.getInstance().call(request);
    }

    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit://联系货主
                // bean is null until the first successful response, so early taps do nothing.
                if (bean != null) {
                    ActivityUtils.callTo(this, bean.getHzmobile());
                }
                break;
        }
    }

    Response.Listener<WayBillDetailBean> respDetailListener = new Response.Listener<WayBillDetailBean>() {
        @Override
        public void onResponse(WayBillDetailBean result) {
            // Success is read from HandleCode's state, not from result itself.
            if (HandleCode.requestSuccess()) {
                bean = result;
                int status = StringUtils.parseInt(bean.getWaystate());
                switch (status) {
                    // 货主已处理(支付/取消等), 转到对应的运单页面
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 14:
                        ConveyanceDic.jumpActivity(ConveyanceWaybillDetailActivity.this, status, bean);
                        finish();
                        return;
                }
                // Status 2 gets its own tip; every other status that reaches here uses the tip for
                // 3.
                mTvTip.setText(status == 2 ? R.string.conveyance_waybill_detail_tip_2 : R.string.conveyance_waybill_detail_tip_3);
                supplyFragment.setData(bean);
                userFragment.setData(bean.getHzimg(), bean.getHznick(), bean.getXiadanNumber(), bean.getJiedanNumber(),
                        bean.getScore(), bean.getHzmobile());
            } else {
                // On failure only the progress dialog is closed, and the screen keeps its previous
                // data.
                UtilMethod.dismissProgressDialog(ConveyanceWaybillDetailActivity.this);
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            UtilMethod.dismissProgressDialog(ConveyanceWaybillDetailActivity.this);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_conveyance_waybill_detail;
    }
}
