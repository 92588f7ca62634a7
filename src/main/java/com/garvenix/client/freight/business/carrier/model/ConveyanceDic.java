/*
 * Maps integer waybill order states to a screen to open, the next state, and display values for
 * title, status text, button label and button enablement. Each method is a static switch over the
 * same state codes (1 to 6, 8 to 10 and 14), so adding a state means updating every switch
 * consistently. A state that no case lists falls to each method's default instead of failing.
 */
package com.garvenix.client.freight.business.carrier.model;

import android.content.Context;
import android.os.Bundle;

import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceWaybillActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceWaybillDetailActivity;
import com.garvenix.client.freight.business.waybill.model.WayBillBean;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;

public class ConveyanceDic {
    /**
     * Named integer constants 11, 12 and 13, distinct from one another so they can be told apart
     * when compared.
     */
    public static final class ResultType{
        public static final int CAR_TYPE = 11;
        public static final int DEPARTURE_TYPE = 12;
        public static final int DESTINATION_TYPE = 13;
    }

    /**
     * Starts one of three activities based on the state. State 1 passes the bean's trucksId as
     * "data". States 2 and 3 pass the order id as "waybillId". The other listed states pass the
     * order id as "data" plus the state as "status". Any other state does nothing. The bean is
     * read only inside a matched case, so it must be non-null for those states.
     */
    public static void jumpActivity(Context context, int orderState, WayBillBean bean) {
        switch (orderState) {
            case 1://接单中
                Bundle jumpBundle = new Bundle();
                jumpBundle.putString("data", bean.getTrucksId());
                ActivityUtils.startActivity(context, ConveyanceWaybillActivity.class, jumpBundle);
                break;

            case 4://待提货
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 14:// 待交押金
                Bundle bundle = new Bundle();
                bundle.putString("data", bean.getOrderid());
                bundle.putInt("status", orderState);
                ActivityUtils.startActivity(context, WayBillNewActivity.class, bundle);
                break;
            case 2://待货主确认
            case 3://待货主支付
                Bundle waybillBundle = new Bundle();
                waybillBundle.putString("waybillId", bean.getOrderid());
                ActivityUtils.startActivity(context, ConveyanceWaybillDetailActivity.class, waybillBundle);
                break;
        }
    }

    /**
     * Steps the flow forward: 1, 2 or 3 goes to 14, then to 4, 5, 6 and 10, and 10 goes to 8.
     * States 8 and 9, and any unlisted value such as 7, return the initial 8.
     */
    public static int getNextStatus(int orderState) {
        int status = 8;
        switch (orderState) {
            case 1://接单中
            case 2://待货主确认
            case 3://待货主支付
                status = 14;
                break;
            case 14://待交押金
                status = 4;
                break;
            case 4://待提货
                status = 5;
                break;
            case 5://运单中
                status = 6;
                break;
            case 6://待收货
                status = 10;
                break;
            case 8://取消
            case 9://取消
            case 10:
                status = 8;
                break;
        }
        return status;
    }

    /**
     * Groups the states under three page titles; an unlisted state returns the empty string.
     */
    public static String getStatusTitle(int orderState){
        String title = "";
        switch (orderState) {
            case 1://接单中
            case 2://待货主确认
            case 3://待货主支付
                title = "接单中";
                break;
            case 14://待交押金
            case 4://待提货
            case 5://运单中
            case 6://待收货
                title = "运单中";
                break;
            case 8://取消
            case 9://取消
            case 10:
                title = "运单详情";
                break;
        }
        return title;
    }

    /**
     * Starts from the detail label, so any unlisted state, e.g. 7, gets that label; 8 and 9 both
     * map to the same cancelled text.
     */
    public static String getStatusStr(int orderState) {
        String status = "运单详情";
        switch (orderState) {
            case 1://接单中
                status = "接单中";
                break;
            case 14://待交押金
                status = "待交押金";
                break;
            case 2://待货主确认
                status = "待货主确认";
                break;
            case 3://待货主支付
                status = "待货主支付";
                break;
            case 4://待提货
                status = "待提货";
                break;
            case 5://运单中
                status = "运单中";
                break;
            case 6://待收货
                status = "待收货";
                break;
            case 8://取消
                status = "取消";
                break;
            case 9://取消
                status = "取消";
                break;
            case 10:
                status = "已完成";
                break;
        }
        return status;
    }

    /**
     * Only states 1, 14, 4, 5 and 10 get a button label; every other state, including 2, 3, 6, 8
     * and 9, returns "".
     */
    public static String getStatusBtn(int orderState) {
        String status = "";
        switch (orderState) {
            case 1://接单中
                status = "联系货主";
                break;
            case 14://待交押金
                status = "去交押金";
                break;
            case 4://待提货
                status = "确认提货";
                break;
            case 5://运单中
                status = "确认货到";
                break;
            case 10:
                status = "评论";
                break;
        }
        return status;
    }

    /**
     * Returns true only for states 1, 2 and 3. The explicit false cases, the empty cases and any
     * unlisted state all keep the initial false.
     */
    public static boolean getStatusEnable(int orderState) {
        boolean enable = false;
        switch (orderState) {
            case 1://接单中
            case 2://待货主确认
            case 3:
                enable = true;
                break;
            case 14://待交押金
                enable = false;
                break;
            case 4://待提货
                enable = false;
                break;
            case 5://运单中
                enable = false;
                break;
            case 6://待收货
                enable = false;
                break;
            case 8://取消
                break;
            case 9://取消
                break;
            case 10:
                break;
        }
        return enable;
    }
}
