/*
 * Exercises the waybill detail screen across seeded states. These show 3 as 待支付, 4 as 待提货, 5 as
 * 运单中, 6 as 待收货, 10 as 已完成 and 9 as cancelled. Tests cover adding freight and the driver's pick-up
 * and delivery through to the shipper's confirmation and rating prompt. They also cover a step
 * refused after the other side changed the state, cancelling before and after pick-up, and the
 * driver's position on a map.
 */
package com.garvenix.client.freight.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import backend.Store;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.activity.MapGdActivity;
import com.garvenix.client.freight.business.waybill.view.activity.ReplyActivity;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 运单详情: 显示, 加价, 提货/货到/确认收货, 5秒刷新, 取消, 司机位置 */
public class WaybillDetailTest extends WaybillBase {

    @Test
    public void shipperSeesWaybillAndAddsFreight() throws Exception {
        driver.nick = "张师傅";
        Store.Waybill w = waybill(3);
        WayBillNewActivity a = detail(w, "待支付");
        assertEquals("张师傅", text(a, R.id.tv_name));
        // The seeded freight of 1000 appears in the total. Adding 200 must make it 1200 on screen
        // and in w.cost.
        assertTrue(text(a, R.id.tv_total_3).contains("1000"));
        assertTrue(inDialog("线上支付送货物保险，为了保障您的货物安全，请线上支付。") != null);
        click(inDialog("取消"));

        click(a, R.id.tv_add);
        ((EditText) dialog().findViewById(R.id.et_pay)).setText("200");
        click(inDialog("确定"));
        // Waits for the old total text with 1000 replaced by 1200, so the rest of the text must be
        // unchanged.
        waitText(a, R.id.tv_total_3, text(a, R.id.tv_total_3).replace("1000", "1200"));
        assertEquals(new BigDecimal(1200), w.cost);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void driverPicksUpAndDeliversThenShipperConfirmsAndIsAskedToRate() throws Exception {
        Store.Waybill w = waybill(4);
        as(driver);
        WayBillNewActivity a;
        // The lock is held across the open and the click, so the backend cannot answer the first
        // load in between.
        synchronized (store) { // 第一次加载之前点按钮: 还没有下一状态, 什么也不做
            a = open(WayBillNewActivity.class, new Intent().putExtra("data", w.id).putExtra("status", w.state));
            click(a, R.id.btn_submit);
        }
        waitText(a, R.id.tv_status, "待提货");
        assertEquals("确认提货", text(a, R.id.btn_submit));
        click(a, R.id.btn_submit);
        waitText(a, R.id.tv_status, "运单中");
        // Each press moves the state one step: 4 to 5 on pick-up, then 5 to 6 on delivery.
        assertEquals(5, w.state);
        assertTrue(inDialog("起程运输咯") != null);
        click(inDialog("好的"));
        assertEquals("确认货到", text(a, R.id.btn_submit));
        click(a, R.id.btn_submit);
        waitText(a, R.id.tv_status, "待收货");
        assertEquals(6, w.state);
        assertTrue(inDialog("谢谢师傅辛苦了") != null);

        as(shipper);
        WayBillNewActivity b = detail(w, "待收货");
        click(b, R.id.btn_submit);
        click(inDialog("确认收货"));
        waitText(b, R.id.tv_status, "已完成");
        assertEquals(new BigDecimal(1000), driver.balance); // 司机运费900 + 押金100
        assertTrue(inDialog("运输完成") != null);
        click(inDialog("评价"));
        // Choosing 评价 starts ReplyActivity with the waybill id under waybillid.
        Intent reply = shadowOf(b).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(w.id, reply.getStringExtra("waybillid"));
    }

    @Test
    public void staleStepIsRefusedAndRefreshShowsTheOtherSidesChange() throws Exception {
        Store.Waybill w = waybill(4);
        as(driver);
        WayBillNewActivity a = detail(w, "待提货");
        synchronized (store) {
            // The screen still shows 待提货, so the step it offers is stale. The backend refuses it,
            // and the later refresh shows the cancellation and hides the button.
            w.state = 9; // 此时货主取消了运单
        }
        click(a, R.id.btn_submit);
        assertEquals("运单状态不允许此操作", waitToast());
        waitText(a, R.id.tv_status, "取消"); // 5 秒的定时刷新
        assertEquals(View.GONE, a.findViewById(R.id.btn_submit).getVisibility());
    }

    /** SupplyFragment 的取消(运单详情自己也有 tv_status); 已确认的运单上它是禁用的, 这里直接触发点击 */
    static void cancel(WayBillNewActivity a) {
        // Looks up the view inside the fragment tagged supply, because the activity holds its own
        // tv_status too.
        click(a.getSupportFragmentManager().findFragmentByTag("supply").getView().findViewById(R.id.tv_status));
        click(inDialog("确定"));
    }

    @Test
    public void shipperCancelsUnpaidWaybillButNotAfterPickup() throws Exception {
        Store.Waybill w = waybill(3);
        WayBillNewActivity a = detail(w, "待支付");
        click(inDialog("取消"));
        cancel(a);
        waitFinish(a);
        // Cancelling an unpaid waybill moves it to state 9 and sets its supply's status to "1".
        assertEquals(9, w.state);
        assertEquals("1", store.supply(w.supplyId).status);

        Store.Waybill picked = waybill(5);
        WayBillNewActivity b = detail(picked, "运单中");
        // The clicks are done one by one here so the screen can be resumed before the refusal
        // arrives.
        click(b.getSupportFragmentManager().findFragmentByTag("supply").getView().findViewById(R.id.tv_status));
        inDialog("确定").performClick();
        b.onResume(); // 拒绝的应答交付之前, 刷新的应答也已解析
        Thread.sleep(500);
        assertEquals("司机提货后不能取消运单", waitToast());
        // The refused cancel leaves the waybill at state 5.
        assertEquals(5, picked.state);
    }

    @Test
    public void locateDriverShowsHisPositionOrSaysThereIsNone() throws Exception {
        driver.nick = "张师傅";
        driver.lng = "113.62";
        driver.lat = "34.75";
        WayBillNewActivity a = detail(waybill(5), "运单中");
        click(a, R.id.tv_local);
        Activity map = openNext(a);
        assertEquals(MapGdActivity.class, map.getClass());
        assertEquals("张师傅", ((Toolbar) map.findViewById(R.id.toolbar)).getTitle().toString());
        assertFalse(map.isFinishing());

        // With coordinates, the map screen stays open with the driver's nick as its title. With
        // empty ones, it finishes at once and a toast says there is no position.
        driver.lng = driver.lat = ""; // 司机还没有定位
        WayBillNewActivity b = detail(waybill(5), "运单中");
        click(b, R.id.tv_local);
        assertTrue(openNext(b).isFinishing());
        assertEquals("暂无位置信息", ShadowToast.getTextOfLatestToast());
    }
}
