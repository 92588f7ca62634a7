/*
 * Tests of choosing a truck when taking a supply, and of publishing capacity through
 * ConveyanceCreateActivity. take() walks find goods → detail → call → take and returns the next
 * screen. That screen is ConveyanceList2MatchActivity when the driver has posted trucks, or
 * ConveyanceCreateActivity otherwise, and cars() resolves the list id each one uses. The static
 * helpers fill the create form through rows found by cjRow name, answer the map picker with a
 * place, and submit. submit returns the resulting toast, so validation order can be asserted one
 * message at a time.
 */
package com.garvenix.client.freight.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Store;

import com.garvenix.client.core.utils.SPUtil;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.activity.MapGdListActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceCarActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceCreateActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceList2MatchActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceSupplyListActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceWaybillActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceWaybillDetailActivity;
import com.garvenix.client.freight.business.mine.model.CarBean;
import com.garvenix.client.freight.business.mine.view.activity.CarCreateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 选我的车源接单; 发布运力(表单, 选车, 接货源); 选车 */
public class TakeOrderTest extends DriverBase {

    /** 找货 → 详情 → 呼叫 → 接单 → 下一个界面(我的车源, 或发布运力) */
    Activity take(int rows) throws Exception {
        final Activity d = detail(start(ConveyanceSupplyListActivity.class, new Intent()));
        callAndTake(d);
        // Peeks rather than pops, so next(d) can still take the started intent.
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        final Activity a = next(d);
        // Counts adapter items rather than child views, because rows may not be laid out yet.
        waitFor(() -> cars(a).getAdapter().getItemCount() == rows);
        // Lets the RecyclerView lay out its rows so callers can use getChildAt.
        ShadowLooper.idleMainLooper();
        return a;
    }

    static RecyclerView cars(Activity a) {
        // ConveyanceList2MatchActivity keeps its list under recyclerview; the other screens use
        // recycler.
        return (RecyclerView) a.findViewById(a instanceof ConveyanceList2MatchActivity ? R.id.recyclerview : R.id.recycler);
    }

    static String value(Activity a, String name) {
        // Reads the lablevalue text of the form row with the given name.
        return text(cjRow(a, name), R.id.lablevalue);
    }

    static String submit(Activity a) throws Exception {
        // Clears earlier toasts so waitToast returns the one this click produces, even when it
        // repeats the last message.
        ShadowToast.reset();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.btn_submit).performClick();
        return waitToast();
    }

    static void pickTime(Activity a) {
        cjRow(a, "loadTime").performClick();
        // Accepts the time picker's default without changing any wheel.
        a.findViewById(R.id.pickerview_submit).performClick();
    }

    static void pickPlace(Activity a, String row, String name, String lon, String lat) {
        cjRow(a, row).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertOpens(MapGdListActivity.class, pick.intent);
        // Returns the chosen place as the "data" extra, as the map picker would on RESULT_OK.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", place(name, lon, lat)));
    }

    @Test
    public void pickingOneOfMyTrucksTakesTheOrder() throws Exception {
        Store.User me = login("13900000001", "2");
        Store.Conveyance t1 = truck(me, car(me, "沪A11111"));
        Store.Conveyance t2 = truck(me, car(me, "沪A22222"));
        truck(me, car(me, "沪A33333")).status = "0"; // 已撤销的不列出
        Store.Supply s = supply(shipper("13800000009"), "钢材");
        Activity a = take(2);
        // Trucks are listed newest first, so row 1 is t1; the waybill assertions below confirm t1
        // was used.
        cars(a).getChildAt(1).performClick(); // 新发布的在前
        waitFor(() -> inDialog("确定") != null);
        assertTrue(dialogText().contains("请耐心等待货主支付运费。"));
        clickDialog("确定");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertOpens(ConveyanceWaybillDetailActivity.class, next);
        Store.Waybill w = store.waybill(next.getStringExtra("waybillId"));
        assertEquals(t1.id, w.conveyanceId);
        assertEquals(s.id, w.supplyId);
        assertEquals(2, w.state);
        // The truck not chosen keeps status "1".
        assertEquals("1", t2.status);
        assertTrue(a.isFinishing());
    }

    @Test
    public void publishesCapacityFromHome() throws Exception {
        Store.User me = login("13900000001", "2");
        Store.Car car = car(me, "沪A12345");
        // 定位得到的当前位置是默认出发地
        SPUtil.putString("address", "上海市黄浦区");
        // The form reads these SPUtil keys for its default departure. The row shows the ssq value,
        // while the saved startPlace is the full address.
        SPUtil.putString("ssq", "黄浦区");
        SPUtil.putString("lon", "121.47");
        SPUtil.putString("lat", "31.23");
        final Activity a = start(ConveyanceCreateActivity.class, new Intent());
        waitFor(() -> cars(a).getAdapter().getItemCount() == 1);
        assertEquals("黄浦区", value(a, "start_ssq"));
        assertTrue(allText(cars(a)).contains("沪A12345"));

        // Validation runs load time first, then destination; the departure is already filled from
        // the stored location.
        assertEquals("请选择装货时间", submit(a));
        pickTime(a);
        String time = value(a, "loadTime");
        // The picked time is stored with seconds fixed at 00.
        assertTrue(time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        assertEquals("请选择目的地", submit(a));
        pickPlace(a, "end_ssq", "西湖区", "120.15", "30.27");
        assertEquals("西湖区", value(a, "end_ssq"));

        assertEquals("回程车发布成功", submit(a));
        // Index 0 is the only conveyance Store holds in this test.
        Store.Conveyance c = store.conveyances.get(0);
        assertEquals(car.id, c.carId);
        assertEquals(time, c.loadTime);
        assertEquals("上海市黄浦区", c.startPlace);
        assertEquals("西湖区", c.endPlace);
        assertEquals("120.15", c.endLon);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertOpens(ConveyanceWaybillActivity.class, next);
        assertEquals(c.id, next.getStringExtra("data"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutStartOrCarItIsRefusedAndOffersToAddACar() throws Exception {
        Store.User me = login("13900000001", "2");
        final Activity a = start(ConveyanceCreateActivity.class, new Intent());
        // Without a stored location the departure is empty, so validation order is load time,
        // departure, then car.
        pickTime(a);
        assertEquals("请选择出发地", submit(a));
        pickPlace(a, "start_ssq", "黄浦区", "121.47", "31.23");
        pickPlace(a, "end_ssq", "西湖区", "120.15", "30.27");
        assertEquals("请选择车辆", submit(a));
        assertTrue(store.conveyances.isEmpty());

        // With no cars, tapping the truck row offers a dialog whose confirm opens
        // CarCreateActivity for a result.
        cjRow(a, "truckId").performClick();
        clickDialog("确定");
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        assertOpens(CarCreateActivity.class, add.intent);
        car(me, "沪B54321"); // 在添加车辆界面加好了
        // A RESULT_OK with no data makes the form reload its car list, which now holds the car
        // added in Store.
        shadowOf(a).receiveResult(add.intent, Activity.RESULT_OK, null);
        waitFor(() -> cars(a).getAdapter().getItemCount() == 1);
        assertEquals("回程车发布成功", submit(a));
        assertEquals(1, store.conveyances.size());
    }

    @Test
    public void takingASupplyPublishesTheChosenCarAndCreatesTheWaybill() throws Exception {
        Store.User me = login("13900000001", "2");
        car(me, "沪A11111");
        Store.Car second = car(me, "沪A22222");
        Store.Supply s = supply(shipper("13800000009"), "钢材");
        Activity a = take(2);
        // 路线和时间来自货源, 不再显示
        assertNull(cjRow(a, "loadTime"));
        assertNull(cjRow(a, "start_ssq"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_top).getVisibility());
        assertEquals("选择车辆", text(a, R.id.btn_submit));

        // Here row 1 is the second car, so cars are not listed newest first like trucks; the
        // assertion on second.id confirms it.
        cars(a).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> inDialog("好的") != null);
        // Confirming the car publishes a conveyance from the supply's time and route and creates a
        // waybill in state 2.
        assertTrue(dialogText().contains("恭喜师傅接单成功"));
        clickDialog("好的");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertOpens(ConveyanceWaybillDetailActivity.class, next);
        Store.Waybill w = store.waybill(next.getStringExtra("waybillId"));
        Store.Conveyance c = store.conveyance(w.conveyanceId);
        assertEquals(second.id, c.carId);
        assertEquals(s.loadTime, c.loadTime);
        assertEquals(s.endPlace, c.endPlace);
        assertEquals(s.id, w.supplyId);
        assertEquals(2, w.state);
        assertTrue(a.isFinishing());
    }

    @Test
    public void choosesOneOfMyCars() throws Exception {
        Store.User me = login("13900000001", "2");
        car(me, "沪A11111");
        Store.Car second = car(me, "沪A22222");
        // Another user's car is not listed, so the count is 2.
        car(store.newUser("13900000002"), "沪C99999"); // 别人的车
        final Activity a = start(ConveyanceCarActivity.class, new Intent());
        waitFor(() -> cars(a).getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        assertTrue(allText(cars(a).getChildAt(0)).contains("沪A11111"));
        assertTrue(allText(cars(a).getChildAt(1)).contains("沪A22222"));

        // Confirming with nothing chosen only toasts, and the screen stays open.
        shadowOf(a).clickMenuItem(R.id.action_define);
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        cars(a).getChildAt(1).performClick();
        shadowOf(a).clickMenuItem(R.id.action_define);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The chosen car is returned as a CarBean in the "data" extra with RESULT_OK.
        assertEquals(second.id, ((CarBean) shadowOf(a).getResultIntent().getSerializableExtra("data")).getId());
    }
}
