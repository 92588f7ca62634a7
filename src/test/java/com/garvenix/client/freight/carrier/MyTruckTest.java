/*
 * Tests of a driver's own posted truck against the in-memory Store. They cover
 * ConveyanceWaybillActivity, which lists the supplies matched to the truck and can cancel it, and
 * ConveyanceWaybillDetailActivity, which follows a waybill as the shipper confirms and pays. The
 * tests seed trucks, supplies and waybills directly. They then change status or state fields while
 * a screen is open, which simulates the shipper or another driver acting, and wait for the screen
 * to react.
 */
package com.garvenix.client.freight.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.Store;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceWaybillActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceWaybillDetailActivity;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 我发布的车源: 匹配的货源, 取消; 等货主确认/支付的运单 */
public class MyTruckTest extends DriverBase {

    /**
     * Waits for the header's route text as well as the rows, so callers can read both at once.
     */
    Activity myTruck(Store.Conveyance t, int rows) throws Exception {
        final Activity a = start(ConveyanceWaybillActivity.class, new Intent().putExtra("data", t.id));
        waitRows(list(a), rows);
        waitFor(() -> text(a, R.id.tv_departure).length() > 0);
        return a;
    }

    /** 司机用车源接了货主的货源, 运单处于 state */
    Store.Waybill waybill(Store.User me, int state) {
        Store.Conveyance t = truck(me, car(me, "沪A12345"));
        Store.Supply s = supply(shipper("13800000009"), "钢材");
        synchronized (store) {
            // newWaybill runs under the store lock, like the other Store writes made while screens
            // may be loading.
            return store.newWaybill(s, t, state);
        }
    }

    @Test
    public void showsMyTruckWithGoodsAndCancelsIt() throws Exception {
        Store.User me = login("13900000001", "2");
        Store.Conveyance t = truck(me, car(me, "沪A12345"));
        Store.User h = shipper("13800000009");
        supply(h, "钢材");
        supply(h, "木材");
        supply(h, "煤炭").status = "2"; // 已被接单的不再匹配
        // Two rows, because the taken 煤炭 supply is not matched.
        final Activity a = myTruck(t, 2);
        // The header's route comes from the places the truck helper seeds.
        assertEquals("上海 — 杭州", text(a, R.id.tv_departure));
        assertEquals("取消接单", text(a, R.id.tv_status));
        assertTrue(allText(list(a)).contains("出发木材"));

        // Confirming the cancel sets the truck's status to "0" and finishes the screen.
        a.findViewById(R.id.tv_status).performClick();
        assertTrue(dialogText().contains("确定要取消接单吗？"));
        clickDialog("确定");
        waitFor(() -> a.isFinishing());
        assertEquals("0", t.status);
    }

    @Test
    public void truckTakenMeanwhileIsNotCancelled() throws Exception {
        Store.User me = login("13900000001", "2");
        Store.Conveyance t = truck(me, car(me, "沪A12345"));
        // No supplies were seeded, so the list is empty.
        Activity a = myTruck(t, 0);
        t.status = "2"; // 已用这辆车接了单
        a.findViewById(R.id.tv_status).performClick();
        clickDialog("确定");
        // The cancel is refused by the backend because the truck is now "2"; the screen stays open
        // and the status is left as it was.
        assertEquals("车源已接单, 不能撤销", waitToast());
        assertFalse(a.isFinishing());
        assertEquals("2", t.status);
    }

    @Test
    public void waybillShowsTheGoodsAndCallsTheShipper() throws Exception {
        Store.User me = login("13900000001", "2");
        Store.Waybill w = waybill(me, 2);
        final Activity a = start(ConveyanceWaybillDetailActivity.class, new Intent().putExtra("waybillId", w.id));
        waitFor(() -> text(a, R.id.tv_tip).length() > 0);
        assertEquals("已接单，等待货主确认", text(a, R.id.tv_tip));
        // The route line is built from the supply's departure and destination.
        assertEquals("出发钢材 — 到达钢材", text(a, R.id.tv_departure));
        assertTrue(text(a, R.id.tv_total_s).contains("900"));
        assertEquals("张货主", text(a, R.id.tv_name));

        // On this screen btn_submit calls the shipper, again through a confirm dialog.
        a.findViewById(R.id.btn_submit).performClick();
        clickDialog("呼叫");
        assertEquals("tel:13800000009", shadowOf(a).getNextStartedActivity().getData().toString());
    }

    @Test
    public void waybillFollowsTheShipperConfirmingAndPaying() throws Exception {
        Store.User me = login("13900000001", "2");
        Store.Waybill w = waybill(me, 2);
        ActivityController<ConveyanceWaybillDetailActivity> c = Robolectric.buildActivity(ConveyanceWaybillDetailActivity.class,
                new Intent().putExtra("waybillId", w.id)).setup();
        final Activity a = c.get();
        w.state = 3; // 货主确认了司机
        // Pausing and resuming makes the screen fetch the waybill again, so the state changed in
        // Store becomes visible. State 3 only changes the tip.
        c.pause().resume();
        waitFor(() -> text(a, R.id.tv_tip).equals("货主已确认，等待货主支付运费"));
        w.state = 14; // 货主付了运费, 该交押金了
        // At state 14 the screen finishes and hands over to WayBillNewActivity, passing the
        // waybill id as "data" and 14 as "status".
        c.pause().resume();
        waitFor(() -> a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertOpens(WayBillNewActivity.class, next);
        assertEquals(w.id, next.getStringExtra("data"));
        assertEquals(14, next.getIntExtra("status", 0));
    }
}
