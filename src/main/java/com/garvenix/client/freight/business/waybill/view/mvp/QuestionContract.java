/*
 * Defines what the waybill detail screen and its presenter ask of each other. The View exposes the
 * waybill id, pay type and status that the presenter reads and writes, opens and closes dialogs by
 * string name, and provides navigation hooks. The Presenter declares the requests for a status
 * change, a price increase, a detail refresh, cancellation, and wallet, Alipay and WeChat payment.
 */
package com.garvenix.client.freight.business.waybill.view.mvp;

import android.content.Context;

import com.garvenix.client.freight.business.waybill.model.WayBillDetailBean;

/**
 * This specifies the contract between the Presenter and the View.
 */
public interface QuestionContract<T> {
    interface View<T> extends BaseView<Presenter> {

        void refreshView();

        /**
         * The names are plain strings chosen by the presenter, such as "showTH", "showHD",
         * "inputDialog" and "popupWindowPay", so implementations must recognise those exact
         * strings.
         */
        void showDialog(String dialogName);

        void hideDialog(String dialogName);

        /**
         * The presenter reads this id when it fetches the waybill detail again after a price
         * increase or a status change.
         */
        String getWayBillid();

        void setPayType(String payType);

        String getPayType();

        /**
         * The presenter calls setStatus after a payment with the new status number as a string,
         * and reads getStatus to decide which dialog to show.
         */
        void setStatus(String status);

        String getStatus();

        //显示加载图标
        void beginDialog();

        //定位
        void jumpMap();

        //打电话
        void jumpTel();

        void jumpReply();

        //回单
        void jumpHuidan();

        //忘记密码
        void jumpForgot();

        /**
         * The presenter calls this on failed responses and from its shared error listener.
         */
        void complateLoaded();

        /**
         * Receives the waybill detail after a successful refresh.
         */
        void doShow(WayBillDetailBean detail);
    }

    interface Presenter<T> extends BasePresenter {
        //修改订单状态
        void changeStatus(String status, String wid);

        void changeStatusByPay(String status);

        //运单加价
        void jiajia(String price, String wid);

        //刷新运单详情
        void refreshWaybill(String wid);

        //取消订单
        void cancel(String wid);

        //钱包支付
        void QianbaoPay(String type, String wid, String zhifu_pwd, Context context);

        //支付宝支付
        void Alipay(String type, String wid);

        //微信支付
        void WxPay(String type, String wid);
    }

}
