/*
 * Sends waybill detail requests through RequestManager and turns each reply into calls on the
 * View. Each public action builds an API object with its parameters, a response listener field and
 * the shared errorListener. Success is judged by HandleCode.requestSuccess() and not by the
 * response contents. A status change or price increase leads to a detail refetch that ends in
 * doShow. After a wallet or Alipay payment succeeds, the status is advanced locally through
 * changeStatusByPay, using the value from getStatus. The constructor registers the presenter with
 * its View.
 */
package com.garvenix.client.freight.business.waybill.view.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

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
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.business.supply.model.SupplyDic;
import com.garvenix.client.freight.business.waybill.model.WayBillDetailBean;
import com.garvenix.client.freight.business.waybill.request.api.WaybillAddpriceApi;
import com.garvenix.client.freight.business.waybill.request.api.WaybillCancelApi;
import com.garvenix.client.freight.business.waybill.request.api.WaybillDetailApi;
import com.garvenix.client.freight.business.waybill.request.api.WaybillPayAliApi;
import com.garvenix.client.freight.business.waybill.request.api.WaybillPayQianbaoApi;
import com.garvenix.client.freight.business.waybill.request.api.WaybillPaywxApi;
import com.garvenix.client.freight.business.waybill.request.api.WaybillStatusApi;
import com.garvenix.client.freight.utils.LoadingDialog;

import java.util.Map;

import org.json.JSONObject;

/**
 * Handles waybill requests (status, price, cancel, payment) and passes the
 * results to the View.
 */
public  class QuestionPresenter implements QuestionContract.Presenter<WayBillDetailBean> {

    /**
     * The Alipay and WeChat reply handlers cast this view to Activity, so those payment paths
     * require the View to be an Activity.
     */
    @NonNull
    private final QuestionContract.View mView;
    /**
     * Set only by QianbaoPay. It is the context showsDialog builds the loading dialog from.
     */
    private Context context;

    public QuestionPresenter(
            @NonNull QuestionContract.View view) {
        mView = view;
        // Registering here means the view holds its presenter as soon as the presenter is
        // constructed.
        mView.setPresenter(this);
    }

    /**
     * Null means no loading dialog is showing. showsDialog creates at most one, and closeDialog
     * dismisses it and nulls the field so the next show builds a fresh dialog.
     */
    private Dialog loadingDialog;

    @Override
    public void start() {

    }

    public void showsDialog() {
        // Calls made while a dialog is already showing do nothing.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(context, "正在加载中...");
            loadingDialog.show();
        }
    }

    public void closeDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 钱包支付
     *
     * @param type
     */
    @Override
    public void QianbaoPay(String type, String wid, String zhifu_pwd, Context context) {
        // The context is stored before showsDialog runs because the dialog is built from it.
        this.context = context;
        showsDialog();
        WaybillPayQianbaoApi qianbaopay = new WaybillPayQianbaoApi(new WaybillPayQianbaoApi.WaybillPayQianbaoParams(type, wid, zhifu_pwd), respQianbaoPayListener, errorListener);
        RequestManager.getInstance().call(qianbaopay);
    }

    /**
     * 支付宝支付
     * @param type
     * @param wid
     */
    @Override
    public void Alipay(String type, String wid) {
        // No loading dialog is shown for Alipay. The reply goes to respAliPayListener.
        WaybillPayAliApi pay = new WaybillPayAliApi(new WaybillPayAliApi.WaybillPayParams(type, wid), respAliPayListener, errorListener);
        RequestManager.getInstance().call(pay);
    }

    /**
     * 微信支付
     * @param type
     * @param wid
     */
    @Override
    public void WxPay(String type, String wid) {
        WaybillPaywxApi wxpay = new WaybillPaywxApi(new WaybillPaywxApi.WaybillPaywxParams(type, wid), respwxPayListener, errorListener);
        RequestManager.getInstance().call(wxpay);
    }

    @Override
    public void changeStatus(String status, String wid) {
        // Sends the logged-in user's id, the waybill id and the target status. The reply is
        // handled by respWaybillStatusListener.
        WaybillStatusApi p = new WaybillStatusApi(new WaybillStatusApi.WaybillStatusParams(UniApplication.getInstance().getUserInfo().getUserId(),
                wid, status), respWaybillStatusListener, errorListener);
        RequestManager.getInstance().call(p);
    }

    @Override
    public void changeStatusByPay(String status) {
        // Switches on the view's current status, before it is replaced. DTH_STATUS shows "showTH",
        // ROAD_STATUS shows "showHD", and any other status shows nothing. The view then takes the
        // new status and redraws, and no request is sent.
        switch (StringUtils.parseInt(mView.getStatus())) {
            case SupplyDic.StatusType.DTH_STATUS:
                mView.showDialog("showTH");
                break;
            case SupplyDic.StatusType.ROAD_STATUS:
                mView.showDialog("showHD");
                break;
        }
        mView.setStatus(status);
        mView.refreshView();
    }

    @Override
    public void refreshWaybill(String wid) {
        WaybillDetailApi p = new WaybillDetailApi(new WaybillDetailApi.WaybillDetailParams(wid), respWaybillListener, errorListener);
        RequestManager.getInstance().call(p);
    }

    @Override
    public void jiajia(String price, String wid) {
        WaybillAddpriceApi p = new WaybillAddpriceApi(new WaybillAddpriceApi.WaybillAddpriceParams(wid, price), respPriceListener, errorListener);
        RequestManager.getInstance().call(p);
    }

    @Override
    public void cancel(String wid) {
        WaybillCancelApi p = new WaybillCancelApi(new WaybillCancelApi.WaybillCancelParams(wid), respCancelListener, errorListener);
        RequestManager.getInstance().call(p);
    }

    Response.Listener<JSONObject> respPriceListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                // On success, the detail is fetched again with the view's own waybill id and then
                // the input dialog is hidden.
                refreshWaybill(mView.getWayBillid());
                mView.hideDialog("inputDialog");
            } else {
                mView.complateLoaded();
            }
        }
    };

    Response.Listener<NullResult> respCancelListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            if (HandleCode.requestSuccess()) {
                // A successful cancel only hides the cancel dialog and does not fetch the detail
                // again.
                mView.hideDialog("caneldialog");
            } else {
                mView.complateLoaded();
            }
        }
    };

    Response.Listener<NullResult> respWaybillStatusListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            // complateLoaded runs first whatever the outcome. On success, the dialog is chosen
            // from the view's status and the detail is then refetched.
            mView.complateLoaded();
            if (HandleCode.requestSuccess()) {
                switch (StringUtils.parseInt(mView.getStatus())) {
                    case SupplyDic.StatusType.DTH_STATUS:
                        mView.showDialog("showTH");
                        break;
                    case SupplyDic.StatusType.ROAD_STATUS:
                        mView.showDialog("showHD");
                        break;
                }
                refreshWaybill(mView.getWayBillid());
            }
        }
    };

    /**
     * Chooses the post-payment status from the view's pay type and shows a dialog as a side
     * effect. Pay type "1" gives YAJIN_STATUS with "showBD", "3" gives DTH_STATUS with
     * "showPayResultYJ", and any other value gives DTH_STATUS with no dialog.
     */
    int getStatus() {
        int status = SupplyDic.StatusType.DTH_STATUS;
        if ("1".equals(mView.getPayType())) {
            status = SupplyDic.StatusType.YAJIN_STATUS;
            mView.showDialog("showBD");
        } else if ("3".equals(mView.getPayType())) {
            status = SupplyDic.StatusType.DTH_STATUS;
            mView.showDialog("showPayResultYJ");
        }
        return status;
    }

    //钱包支付回调
    Response.Listener<JSONObject> respQianbaoPayListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                closeDialog();
                // closeDialog has already run at this point. The reply's "status" field decides
                // the branch: "1" is the success path, "2" shows the pay-way choice and toasts the
                // "code" field, and anything else hides the pay popup and toasts "code".
                if ("1".equals(response.optString("status"))) {
                    mView.hideDialog("popupWindowPay");
                    // getStatus is evaluated first, so its dialog appears before changeStatusByPay
                    // runs. Example: with pay type "1", showBD appears and then changeStatusByPay
                    // receives YAJIN_STATUS as a string.
                    changeStatusByPay("" + getStatus());
                } else if ("2".equals(response.optString("status"))) {
                    //提示选择，弹窗
                    mView.showDialog("popupWindowPayWay");
                    ActivityUtils.toast(response.optString("code"));
                } else {
                    mView.hideDialog("popupWindowPay");
                    ActivityUtils.toast(response.optString("code"));
                }
            } else {
                closeDialog();
                mView.complateLoaded();
            }
        }
    };

    //支付宝支付回调
    Response.Listener<JSONObject> respAliPayListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                mView.hideDialog("popupWindowPay");
                // The order parameters come from the server reply. They are serialised, signed,
                // and then joined with "&" into the string DoAlipay receives.
                Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(response);
                String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
                // 对订单签名
                String sign = OrderInfoUtil2_0.getSign(params);
                final String orderInfo = orderParam + "&" + sign;
                new DoAlipay().payAlipay(orderInfo, (Activity) mView, new DoAlipay.OnPayCompleteResyltListener() {
                    @Override
                    public void OnResult(String resultStr, String txt, boolean result) {
                        // On success, the same local status advance as the wallet path runs,
                        // followed by a success toast. On failure, only a toast is shown.
                        if (result) {
                            changeStatusByPay("" + getStatus());
                            ActivityUtils.toast("支付成功");
                        } else {
                            ActivityUtils.toast("支付失败");
                        }
                    }
                });
            } else {
                mView.complateLoaded();
            }
        }
    };

    //微信支付回调
    Response.Listener<JSONObject> respwxPayListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                mView.hideDialog("popupWindowPay");
                // The whole reply JSON is converted through Gson into a String-to-String map for
                // WxpayHelper.
                Map<String, String> wxstr = GsonHelper.jsonToMap(response.toString(), new TypeToken<Map<String, String>>() {
                });
                // getInstent is called with the same activity before pay is called.
                WxpayHelper.getInstent((Activity) mView);
                WxpayHelper.pay(wxstr, (Activity) mView, new WxpayHelper.onWxpayPaylistener() {
                    @Override
                    public void payResult(String result) {
                    }
                });
            } else {
                mView.complateLoaded();
            }
        }
    };

    //刷新运单详情
    Response.Listener<WayBillDetailBean> respWaybillListener = new Response.Listener<WayBillDetailBean>() {
        @Override
        public void onResponse(WayBillDetailBean response) {
            if (HandleCode.requestSuccess()) {
                // On success, the detail goes to the view. Otherwise the view only gets
                // complateLoaded.
                mView.doShow(response);
            } else {
                mView.complateLoaded();
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Shared by every request. closeDialog does nothing when no dialog is showing, so
            // calling it here is harmless for requests that never opened one.
            closeDialog();
            LogUtils.i("error.getMessage(): " + error.getMessage());
            mView.complateLoaded();
        }
    };
}
