/*
 * Turns integer waybill status codes from StatusType into screen navigation, the next status, page
 * titles, status labels, button text and button enablement. Each method is a switch, and codes
 * without a case fall to a default: jumpActivity does nothing, getNextStatus returns
 * CANEL_HZ_STATUS, getStatusTitle and getStatusBtn return "", getStatusStr returns "运单详情", and
 * getStatusEnable returns false. ResultType holds separate integer codes for the values that
 * picker pages return.
 */
package com.garvenix.client.freight.business.supply.model;

import android.content.Context;
import android.os.Bundle;

import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.freight.business.supply.view.activity.SupplyWaybillActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyWaybillDetailActivity;
import com.garvenix.client.freight.business.waybill.model.WayBillBean;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;

/**
 * Description: 供应流转
 */

public class SupplyDic {

    /**
     * 进入页面
     */
    public static void jumpActivity(Context context, int orderType, WayBillBean data) {
        // The status decides both the target screen and what goes under the "data" key, so data
        // must not be null for any listed code.
        switch (orderType) {
            case SupplyDic.StatusType.PDZ_TYPE://派队中
                Bundle gidBundle = new Bundle();
                // In the dispatching state only the gid string is passed.
                gidBundle.putString("data", data.getGid());
                ActivityUtils.startActivity(context, SupplyWaybillActivity.class, gidBundle);
                break;
            case SupplyDic.StatusType.DQR_STATUS://待确认
                Bundle beanBundle = new Bundle();
                // The whole bean is passed, which needs WayBillBean to be Serializable.
                beanBundle.putSerializable("data", data);
                ActivityUtils.startActivity(context, SupplyWaybillDetailActivity.class, beanBundle);

                break;
            case SupplyDic.StatusType.DZF_STATUS://待支付
            case SupplyDic.StatusType.DTH_STATUS://待提货
            case SupplyDic.StatusType.ROAD_STATUS://运输中
            case SupplyDic.StatusType.SH_STATUS://待收货
            case SupplyDic.StatusType.CANEL_CZ_STATUS://取消
            case SupplyDic.StatusType.CANEL_HZ_STATUS://取消
            case SupplyDic.StatusType.COMPLATE_STATUS://已完成
            case SupplyDic.StatusType.YAJIN_STATUS://支付押金
                Bundle orderBundle = new Bundle();
                // Each later state passes the order id and the status code, so one screen handles
                // them all.
                orderBundle.putString("data", data.getOrderid());
                orderBundle.putInt("status", orderType);
                ActivityUtils.startActivity(context, WayBillNewActivity.class, orderBundle);
                break;
        }
    }

    /**
     * 获取运单下一步状态
     */
    public static int getNextStatus(int status) {
        // Any code without a case, including both cancel codes and the complete code, maps to
        // CANEL_HZ_STATUS; for example, getNextStatus(10) returns 9.
        int nextStatus = SupplyDic.StatusType.CANEL_HZ_STATUS;
        switch (status) {
            case SupplyDic.StatusType.PDZ_TYPE://派队中
            case SupplyDic.StatusType.DQR_STATUS://待确认
            case SupplyDic.StatusType.DZF_STATUS://待支付
                // The three early states all move to the deposit state: 3 gives 14, and the chain
                // then goes 14 to 4, 5, 6 and finally 10.
                nextStatus = SupplyDic.StatusType.YAJIN_STATUS;
                break;
            case SupplyDic.StatusType.YAJIN_STATUS://支付押金
                nextStatus = SupplyDic.StatusType.DTH_STATUS;
                break;
            case SupplyDic.StatusType.DTH_STATUS:// 待提货
                nextStatus = SupplyDic.StatusType.ROAD_STATUS;
                break;
            case SupplyDic.StatusType.ROAD_STATUS:// 运输中
                nextStatus = SupplyDic.StatusType.SH_STATUS;
                break;
            case SupplyDic.StatusType.SH_STATUS:// 待收货
                nextStatus = SupplyDic.StatusType.COMPLATE_STATUS;
                break;
        }

        return nextStatus;
    }

    /**
     * 获取状态 标题
     */
    public static String getStatusTitle(int status) {
        // Stays "" for any code not listed below.
        String statusStr = "";
        switch (status) {
            case SupplyDic.StatusType.PDZ_TYPE:// 派队中
            case SupplyDic.StatusType.DQR_STATUS:// 待确认
            case SupplyDic.StatusType.DZF_STATUS:// 待支付
                // The three pre-dispatch states share one page title.
                statusStr = "派单中";
                break;
            case SupplyDic.StatusType.DTH_STATUS:// 待提货
            case SupplyDic.StatusType.ROAD_STATUS:// 运输中
            case SupplyDic.StatusType.SH_STATUS:// 待收货
            case SupplyDic.StatusType.YAJIN_STATUS://支付押金
                // The deposit state shares its title with the in-transit states, even though its
                // code is 14.
                statusStr = "运单中";
                break;
            case SupplyDic.StatusType.CANEL_CZ_STATUS:// 取消
            case SupplyDic.StatusType.CANEL_HZ_STATUS:// 取消
            case SupplyDic.StatusType.COMPLATE_STATUS: // 已完成待评价
                statusStr = "运单详情";
                break;
        }
        return statusStr;
    }

    /**
     * Unlike getStatusTitle, this gives each known code its own label, with both cancel codes
     * giving "取消"; any unknown code falls to the default "运单详情".
     */
    public static String getStatusStr(int status) {
        String statusStr;
        switch (status) {
            case SupplyDic.StatusType.PDZ_TYPE:// 派队中
                statusStr = "派单中";
                break;
            case SupplyDic.StatusType.DQR_STATUS:// 待确认
                statusStr = "待确认司机";
                break;
            case SupplyDic.StatusType.YAJIN_STATUS:// 待支付押金
                statusStr = "待司机交押金";
                break;
            case SupplyDic.StatusType.DZF_STATUS:// 待支付
                statusStr = "待支付";
                break;
            case SupplyDic.StatusType.DTH_STATUS:// 待提货
                statusStr = "待提货";
                break;
            case SupplyDic.StatusType.ROAD_STATUS:// 运输
                statusStr = "运单中";
                break;
            case SupplyDic.StatusType.SH_STATUS:// 待收货
                statusStr = "待收货";
                break;
            case SupplyDic.StatusType.CANEL_CZ_STATUS:// 取消
                statusStr = "取消";
                break;
            case SupplyDic.StatusType.CANEL_HZ_STATUS:// 取消
                statusStr = "取消";
                break;
            case SupplyDic.StatusType.COMPLATE_STATUS: // 已完成待评价
                statusStr = "已完成";
                break;
            default:
                statusStr = "运单详情";
                break;
        }

        return statusStr;
    }
    public static String getStatusBtn(int status) {
        // An empty string marks a state that has no action label, and unknown codes also return
        // "".
        String statusStr = "";
        switch (status) {
            case SupplyDic.StatusType.PDZ_TYPE:// 派队中
                statusStr = "联系车主";
                break;
            case SupplyDic.StatusType.DQR_STATUS:// 待确认
                statusStr = "确认司机";
                break;
            case SupplyDic.StatusType.YAJIN_STATUS:// 待支付押金
                statusStr = "";
                break;
            case SupplyDic.StatusType.DZF_STATUS:// 待支付
                statusStr = "前往支付运费到平台";
                break;
            case SupplyDic.StatusType.DTH_STATUS:// 待提货
                statusStr = "";
                break;
            case SupplyDic.StatusType.ROAD_STATUS:// 运输
                statusStr = "";
                break;
            case SupplyDic.StatusType.SH_STATUS:// 待收货
                statusStr = "确认收货";
                break;
            case SupplyDic.StatusType.CANEL_CZ_STATUS:// 取消
                statusStr = "";
                break;
            case SupplyDic.StatusType.CANEL_HZ_STATUS:// 取消
                statusStr = "";
                break;
            case SupplyDic.StatusType.COMPLATE_STATUS: // 已完成待评价
                statusStr = "评论";
                break;
        }

        return statusStr;
    }
    public static boolean getStatusEnable(int status) {
        // Only the dispatching and awaiting-confirmation states return true; the listed false
        // cases match the default and only make the list complete.
        boolean enabled = false;
        switch (status) {
            case SupplyDic.StatusType.PDZ_TYPE:// 派队中
            case SupplyDic.StatusType.DQR_STATUS:// 待确认
                enabled = true;
                break;
            case SupplyDic.StatusType.YAJIN_STATUS:// 待支付押金
            case SupplyDic.StatusType.DZF_STATUS:// 待支付
            case SupplyDic.StatusType.DTH_STATUS:// 待提货
            case SupplyDic.StatusType.ROAD_STATUS:// 运输
            case SupplyDic.StatusType.SH_STATUS:// 待收货
            case SupplyDic.StatusType.CANEL_CZ_STATUS:// 取消
            case SupplyDic.StatusType.CANEL_HZ_STATUS:// 取消
            case SupplyDic.StatusType.COMPLATE_STATUS: // 已完成待评价
                enabled = false;
                break;
        }
        return enabled;
    }
    /**
     * Description: 订单状态
     */
    public static final class StatusType {
        /**
         * The codes skip 7 and 11 to 13, so every method above treats those values as unknown.
         */
        public static final int PDZ_TYPE = 1;// 派队中
        public static final int DQR_STATUS = 2;// 待确认
        public static final int DZF_STATUS = 3;// 待支付
        public static final int DTH_STATUS = 4;// 待提货
        public static final int ROAD_STATUS = 5;// 运输
        public static final int SH_STATUS = 6;// 待收货
        public static final int CANEL_CZ_STATUS = 8;// 取消
        public static final int CANEL_HZ_STATUS = 9;// 取消
        public static final int COMPLATE_STATUS = 10; // 已完成待评价
        /**
         * This shares the value 14 with ResultType.MESSAGE_TYPE, so status codes and result codes
         * must not be checked in the same switch.
         */
        public static final int YAJIN_STATUS = 14;// 待支付押金
    }

    /**
     * Description: 页面返回值
     */
    public static final class ResultType {
        /**
         * Model_TYPE equals COMPLATE_STATUS at 10, so these result codes belong only with page
         * results.
         */
        public static final int Model_TYPE = 10;// 车型
        public static final int Length_TYPE = 11;// 车长
        public static final int DEPARTURE_TYPE = 12;// 出发地
        public static final int DESTINATION_TYPE = 13;// 目的地
        public static final int MESSAGE_TYPE = 14;// 留言
    }
}
