/*
 * Top-up screen: a three-column grid offers fixed amounts, and picking one stores its key as price
 * and opens a bottom pay popup that dims the window. The activity passes itself as the click
 * listener to both popup builders, so onClick handles the close, method-choice and pay buttons of
 * the pay popup and the payment-method popup. The pay button sends an Alipay or WeChat Pay order
 * request for price, chosen by payWay. The matching response listener hands the returned order to
 * the payment helper, while failures only close the progress dialog.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.garvenix.client.core.gson.GsonHelper;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.pay.DoAlipay;
import com.garvenix.client.core.pay.alipay.util.OrderInfoUtil2_0;
import com.garvenix.client.core.pay.wxpay.WxpayHelper;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.SystemUtil;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.base.view.widget.SpaceItemDecoration;
import com.garvenix.client.freight.business.mine.view.adapter.RecyclerChongzhiAdapter;
import com.garvenix.client.freight.business.mine.view.adapter.RecyclerKeyboardAdapter;
import com.garvenix.client.freight.business.mine.view.popup.MinePopup;
import com.garvenix.client.freight.business.supply.view.popup.SupplyPopup;
import com.garvenix.client.freight.business.waybill.request.api.WaybillPayAliApi;
import com.garvenix.client.freight.business.waybill.request.api.WaybillPaywxApi;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChongzhiActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.recycler) RecyclerView mRecyclerView;
    @Bind(R.id.tv_account) TextView mTvAccount;

    /**
     * Fixed amount options: each key is the amount sent as price, and each value is the label
     * shown in the grid and in the popup total.
     */
    List<DicsBean.DicBean> datas;
    RecyclerChongzhiAdapter mAdapter;

    List<String> pwdDatas=new ArrayList<String >();
    PopupWindow popupWindowPay;
    PopupWindow popupWindowPayWay;

    /**
     * Key of the last amount tapped, e.g. "100". It stays null until an item is clicked, and that
     * click is the only place the pay popup is shown.
     */
    String price;
    /**
     * Selected payment method, "ali" or "wx". It starts as Alipay and is changed only by the
     * WeChat and Alipay rows in onClick.
     */
    String payWay="ali";


    @Override
    public void initView() {
        initToolbar(R.string.chongzhi_title);

        datas=new ArrayList<>();
        datas.add(new DicsBean.DicBean("50","50元"));
        datas.add(new DicsBean.DicBean("100","100元"));
        datas.add(new DicsBean.DicBean("200","200元"));
        datas.add(new DicsBean.DicBean("500","500元"));
        datas.add(new DicsBean.DicBean("1000","1000元"));
        datas.add(new DicsBean.DicBean("2000","2000元"));
        mAdapter=new RecyclerChongzhiAdapter(this,datas);
        // Three columns, so the six amounts form two rows.
        GridLayoutManager mGridLayoutManager=new GridLayoutManager(this,3);
        // Cell spacing is 10dp converted to pixels for the current device.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SystemUtil.dip2px(this,10)));
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<DicsBean.DicBean>() {
            @Override
            public void onItemClick(View view, int position, DicsBean.DicBean data) {
                pwdDatas.clear();

                // Tapping the "100" cell sets price to "100" and fills the total text with "100元"
                // through the chongzhi_popup_total format string.
                price=data.getKey();
                ((TextView)popupWindowPay.getContentView().findViewById(R.id.tv_total)).setText(String.format(getResources().getString(R.string.chongzhi_popup_total),data.getValue()));

                // The popup is anchored to the bottom of the decor view, and the window alpha is
                // then set to 0.5 to dim the page. The pay popup's dismiss listener sets it back
                // to 1.
                popupWindowPay.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);

            }
        });


        // Shows the logged-in user's phone number from the cached user info as the account being
        // topped up.
        mTvAccount.setText(String.format(getResources().getString(R.string.chongzhi_acount_lable), UniApplication.getInstance().getUserInfo().getPhone()));

        // Both popups are built once here and reused. onItemClick and onClick assume they already
        // exist.
        makePayPopup();
        makePayWayPopup();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chongzhi;
    }


    @Override
    public void onClick(View v) {
        // Ids come from the two popups' layouts, which receive this activity as their click
        // listener.
        switch (v.getId()){
            case R.id.iv_close:
                popupWindowPay.dismiss();
                break;
            // Opens the method chooser on top of the pay popup without changing the dim level.
            case R.id.lyt_way:
                popupWindowPayWay.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_close_way:
                popupWindowPayWay.dismiss();
                break;
            // Choosing WeChat updates both the method label in the pay popup and the payWay read
            // by btn_pay.
            case R.id.lyt_wx:
                ((TextView)popupWindowPay.getContentView().findViewById(R.id.tv_pay)).setText("微信");
                payWay="wx";
                popupWindowPayWay.dismiss();
                break;
            case R.id.btn_pay:
                // Sends the order request for the chosen method. The reply arrives in
                // respAliPayListener or respwxPayListener, and network errors arrive in
                // errorListener.
                switch (payWay){
                    case "ali":
                        WaybillPayAliApi pay=new WaybillPayAliApi(new WaybillPayAliApi.WaybillPayParams(price),respAliPayListener,errorListener);
                        RequestManager.getInstance().call(pay);
                        break;
                    case "wx":
                        WaybillPaywxApi wxpay=new WaybillPaywxApi(new WaybillPaywxApi.WaybillPaywxParams(price),respwxPayListener,errorListener);
                        RequestManager.getInstance().call(wxpay);
                        break;

                }

                // The pay popup closes as soon as the request is queued, and its dismiss listener
                // restores the window alpha.
                popupWindowPay.dismiss();
                break;
            case R.id.lyt_zfb:
                payWay="ali";
                ((TextView)popupWindowPay.getContentView().findViewById(R.id.tv_pay)).setText("支付宝");
                popupWindowPayWay.dismiss();
                break;
            // This row is made invisible in makePayWayPopup.
            case R.id.lyt_qb:
                ((TextView)popupWindowPay.getContentView().findViewById(R.id.tv_pay)).setText("我的钱包");
                popupWindowPayWay.dismiss();
                break;
        }
    }

    /**
     * Builds the pay popup and registers the dismiss listener that undoes the dimming from
     * onItemClick, however the popup gets closed.
     */
    public void makePayPopup() {
        new RecyclerKeyboardAdapter(this,pwdDatas);
        popupWindowPay = MinePopup.makePopupPayOption(this, this);


        popupWindowPay.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }

    public void makePayWayPopup() {
        popupWindowPayWay = SupplyPopup.makePopupPayWayOption(this, this);
        // Hides the wallet row. INVISIBLE keeps the row's space in the layout, unlike GONE.
        popupWindowPayWay.getContentView().findViewById(R.id.lyt_qb).setVisibility(View.INVISIBLE);

    }




    /**
     * Handles the Alipay order reply: on success it closes the pay popup and starts the Alipay
     * payment, otherwise it only closes the progress dialog.
     */
    Response.Listener<JSONObject> respAliPayListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                popupWindowPay.dismiss();

                // 订单
                Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(response);
                String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
                String sign = OrderInfoUtil2_0.getSign(params);
                // The order string is the parameter string built from the reply, then "&", then
                // the signature computed from the same map.
                final String orderInfo = orderParam + "&" + sign;

                // The callback only reports the outcome as a success or failure toast; the screen
                // itself is not refreshed.
                new DoAlipay().payAlipay(orderInfo,ChongzhiActivity.this,  new DoAlipay.OnPayCompleteResyltListener() {

                    @Override
                    public void OnResult(String resultStr, String txt, boolean result) {
                        if (result){
                            ActivityUtils.toast("支付成功");
                        }else {
                            ActivityUtils.toast("支付失败");
                        }
                    }
                });

            }else {
                UtilMethod.dismissProgressDialog(ChongzhiActivity.this);
            }

        }
    };

    /**
     * WeChat Pay counterpart: the reply is turned into a string map and passed to WxpayHelper.
     */
    Response.Listener<JSONObject> respwxPayListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                popupWindowPay.dismiss();

                // Converts the whole JSON reply through its text form, so each top-level field
                // becomes a map entry keyed by its name.
                Map<String,String> wxstr= GsonHelper.jsonToMap(response.toString(),new TypeToken<Map<String,String>>(){});

                //调用微信接口支付
                WxpayHelper.getInstent(ChongzhiActivity.this);
                WxpayHelper.pay(wxstr,ChongzhiActivity.this, new WxpayHelper.onWxpayPaylistener() {

                    @Override
                    public void payResult(String result) {

                    }
                });

            }else {
                UtilMethod.dismissProgressDialog(ChongzhiActivity.this);
            }

        }
    };

    /**
     * Shared by both pay requests: logs the Volley error message and closes the progress dialog.
     */
    Response.ErrorListener errorListener=new Response.ErrorListener()  {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): "+error.getMessage());
            UtilMethod.dismissProgressDialog(ChongzhiActivity.this);
        }
    };

}
