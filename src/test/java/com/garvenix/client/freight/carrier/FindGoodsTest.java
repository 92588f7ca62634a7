/*
 * Robolectric tests of a driver finding goods, run against the in-memory backend Store. Each test
 * logs in with type "2", seeds shippers and supplies in Store, then drives the screens by clicks:
 * the supply list, its filters and paging, the supply detail, and the call-then-take flow with its
 * authentication gate. The screens fill in after a delay, so the tests wait on rows, text, toasts
 * or started intents before they assert. Supply status strings decide the outcome. "2" rows are
 * listed but taken, "0" rows are not listed, and a status changed while a screen is open is what
 * the later take request sees.
 */
package com.garvenix.client.freight.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import backend.Store;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.base.model.ProvinceList;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.base.view.activity.MapGdListActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceCreateActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceList2MatchActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceSupplyDetailActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceSupplyListActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceWaybillActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceWaybillDetailActivity;
import com.garvenix.client.freight.business.mine.view.activity.AuthHostActivity;
import com.garvenix.client.freight.business.supply.model.SupplyBean;
import com.garvenix.client.freight.service.DicSyncService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 找货: 搜索、筛选、分页; 货源详情、呼叫货主、接单, 认证关卡 */
public class FindGoodsTest extends DriverBase {

    /**
     * Starts the supply list with an empty intent and waits through waitRows for the given row
     * count. Callers pass the number of supplies they expect to be listed, not the number they
     * seeded.
     */
    Activity goods(int rows) throws Exception {
        Activity a = start(ConveyanceSupplyListActivity.class, new Intent());
        waitRows(list(a), rows);
        return a;
    }

    @Test
    public void listsGoodsAndOnlyOpenOnesOpen() throws Exception {
        login("13900000001", "2");
        Store.User h = shipper("13800000009");
        supply(h, "钢材");
        // Status "2" marks the supply as taken; it stays in the list but cannot be opened.
        supply(h, "木材").status = "2";
        supply(h, "煤炭").status = "0"; // 已撤销的不列出
        // Three supplies are seeded but only two rows are expected, because the "0" supply is
        // filtered out.
        Activity a = goods(2);
        // 新的在前: 已被抢单的木材灰色, 钢材可接
        View taken = list(a).getChildAt(0), open = list(a).getChildAt(1);
        // Rows run newest first, so 木材, seeded after 钢材, is row 0.
        assertTrue(allText(taken).contains("已被抢单"));
        assertTrue(allText(open).contains("出发钢材"));
        assertTrue(allText(open).contains("900"));
        assertTrue(allText(open).contains("6.8米10吨20方 / 高栏车"));

        // Clicking a taken row only shows the toast and starts no activity.
        taken.performClick();
        assertEquals("该货源已被抢单，不能在抢单了", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // 已被抢单的行可以打电话给货主
        taken.findViewById(R.id.tv_phone).performClick();
        // Confirming the dialog starts a dial intent whose tel: URI carries the shipper's mobile.
        clickDialog("呼叫");
        assertEquals("tel:13800000009", shadowOf(a).getNextStartedActivity().getData().toString());

        open.performClick();
        // Only an open row starts the detail screen, with the SupplyBean passed as the "data"
        // extra.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertOpens(ConveyanceSupplyDetailActivity.class, next);
        assertEquals("钢材", ((SupplyBean) next.getSerializableExtra("data")).getGoods());
    }

    @Test
    public void filtersByRouteDayAndCar() throws Exception {
        login("13900000001", "2");
        // Runs DicSyncService's handler directly, so the car-model and car-length dictionaries are
        // stored before the car filter picker opens. The waitFor polls until both load.
        Robolectric.buildIntentService(DicSyncService.class, new Intent()).create().handleIntent();
        waitFor(() -> DicsBean.load("car-model") != null && DicsBean.load("car-length") != null);
        Store.User h = shipper("13800000009");
        // Option 0 is the day that pickerview_submit accepts by default at the date filter below.
        String day = ProvinceList.getOptions1Items().get(0).getName(); // 日期选择器的第一天
        // Each other supply differs from 北京货 in one field, so each filter step drops exactly one
        // row: 5 → 4 by departure (上海货), → 3 by destination (广州货), → 2 by date (旧货), → 1 by length
        // and model (大车货).
        supply(h, "北京货", "116.40", "39.90", "117.20", "39.13", day + " 08:00:00", "4.2", "1");
        supply(h, "上海货", "121.47", "31.23", "117.20", "39.13", day + " 08:00:00", "4.2", "1");
        // The start point is a few hundredths of a degree from the 北京 pick, yet the row survives
        // the departure filter, so the departure match is not an exact coordinate match.
        supply(h, "广州货", "116.43", "39.93", "113.26", "23.13", day + " 08:00:00", "4.2", "1");
        supply(h, "旧货", "116.41", "39.91", "117.20", "39.13", "2000-01-01 08:00:00", "4.2", "1");
        supply(h, "大车货", "116.42", "39.92", "117.20", "39.13", day + " 08:00:00", "13", "3");
        Activity a = goods(5);

        a.findViewById(R.id.lyt_filter_departure).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertOpens(MapGdListActivity.class, pick.intent);
        // Answers the map picker's request with a place extra, as the picker screen would on
        // RESULT_OK.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", place("北京", "116.40", "39.90")));
        waitRows(list(a), 4);
        assertEquals("北京", text(a, R.id.tv_departure));

        a.findViewById(R.id.lyt_filter_destination).performClick();
        pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", place("天津", "117.20", "39.13")));
        waitRows(list(a), 3);
        assertEquals("天津", text(a, R.id.tv_destination));

        a.findViewById(R.id.lyt_filter_date).performClick();
        a.findViewById(R.id.pickerview_submit).performClick();
        waitRows(list(a), 2);
        // The label shows the picked day without its first five characters.
        assertTrue(text(a, R.id.tv_date).startsWith(day.substring(5)));

        // Runs the tasks the date filter left on the main looper before the length picker is
        // opened.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.lyt_filter_length).performClick();
        a.findViewById(R.id.pickerview_submit).performClick(); // 4.2米 平板车
        waitRows(list(a), 1);
        assertTrue(allText(list(a).getChildAt(0)).contains("北京货"));
        // After the car filter, tv_length shows the model name rather than the length.
        assertEquals("平板车", text(a, R.id.tv_length));
    }

    @Test
    public void pullUpPagesAndPullDownRefreshes() throws Exception {
        login("13900000001", "2");
        Store.User h = shipper("13800000009");
        // Twelve supplies with a page size of ten, so the first load shows 10 rows.
        for (int i = 0; i < 12; i++) supply(h, "货" + i);
        Activity a = goods(10);
        // Scrolls to the last loaded row and drags upward (negative distance) to trigger loading
        // the next page, which brings the total to 12.
        list(a).scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        drag(a.findViewById(R.id.recycler), -300);
        waitRows(list(a), 12);
        // A supply added after paging appears only once a pull-down at the top reloads the first
        // page. That resets the list to 10 rows with the new supply first.
        supply(h, "新货");
        list(a).scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        drag(a.findViewById(R.id.recycler), 300);
        waitRows(list(a), 10);
        assertTrue(allText(list(a).getChildAt(0)).contains("出发新货"));
    }

    @Test
    public void detailShowsSupplyShipperAndComments() throws Exception {
        login("13900000001", "2");
        Store.User h = shipper("13800000009");
        supply(h, "钢材");
        // A comment from another user, targeted at the shipper, which the detail pager should
        // list.
        Store.Comment c = new Store.Comment();
        c.id = store.nextId();
        c.userId = store.newUser("13900000002").id;
        c.targetId = h.id;
        c.contents = "装货很快";
        c.createtime = Store.now();
        store.comments.add(c);
        Activity d = detail(goods(1));
        assertEquals("钢材", text(d, R.id.tv_detail_supply));
        // 张货主 is the shipper's name as the shipper helper sets it.
        assertEquals("张货主", text(d, R.id.tv_name));
        assertEquals("出发钢材", text(d, R.id.tv_departure));
        assertEquals("到达钢材", text(d, R.id.tv_destination));
        // The pager's pages fill in asynchronously, so the main looper is idled before reading
        // them.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(allText(d.findViewById(R.id.pager)).contains("装货很快"));

        // 旋转屏幕: 恢复的两页重新填好
        ActivityController<ConveyanceSupplyDetailActivity> r = Robolectric.buildActivity(ConveyanceSupplyDetailActivity.class, d.getIntent());
        // Holding the store's monitor across setup and the idle keeps out any thread that
        // synchronizes on store until the activity is built. The waitFor then runs after the lock
        // is released.
        synchronized (store) {
            r.setup();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        waitFor(() -> text(r.get(), R.id.tv_detail_supply).length() > 0);
        synchronized (store) {
            // Recreating the activity simulates a configuration change; the restored pages must be
            // filled again, not left empty.
            r.recreate();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        waitFor(() -> text(r.get(), R.id.tv_detail_supply).length() > 0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(allText(r.get().findViewById(R.id.pager)).contains("装货很快"));
    }

    @Test
    public void leavingBeforeTheDetailArrivesDoesNotCrash() throws Exception {
        login("13900000001", "2");
        supply(shipper("13800000009"), "钢材");
        Activity list = goods(1);
        list(list).getChildAt(0).performClick();
        // Builds the detail activity from the exact intent the list started, so it can be torn
        // down by hand.
        ActivityController<ConveyanceSupplyDetailActivity> d = Robolectric.buildActivity(ConveyanceSupplyDetailActivity.class, shadowOf(list).getNextStartedActivity());
        synchronized (store) {
            d.setup();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The activity is destroyed while store is still locked, so the detail response can
            // only arrive after destroy.
            d.pause().stop().destroy();
        }
        // 迟到的应答仍写到留下的视图上
        waitFor(() -> text(d.get(), R.id.tv_destination_tip).length() > 0);
    }

    @Test
    public void afterTheCallTakingGoesToCreateOrToMyTrucks() throws Exception {
        Store.User me = login("13900000001", "2");
        Store.Supply s = supply(shipper("13800000009"), "钢材");
        Activity d = detail(goods(1));
        // With no comments on the shipper, the rating shows the full 5 stars.
        assertEquals(5f, ((RatingBar) d.findViewById(R.id.rating)).getRating(), 0f); // 还没有评价
        assertEquals("tel:13800000009", callAndTake(d).getData().toString());
        // With no posted truck, taking leads to ConveyanceCreateActivity. It carries the supplyId,
        // the price and the SupplyBean, and the detail screen finishes.
        Intent next = waitStarted(d);
        assertOpens(ConveyanceCreateActivity.class, next);
        assertEquals(s.id, next.getStringExtra("supplyId"));
        assertEquals("900", next.getStringExtra("price"));
        assertEquals("钢材", ((SupplyBean) next.getSerializableExtra("supply")).getGoods());
        assertTrue(d.isFinishing());

        // Once the driver has a posted truck, the same take leads to ConveyanceList2MatchActivity
        // with only the supplyId.
        truck(me, car(me, "沪A12345"));
        d = detail(goods(1));
        callAndTake(d);
        next = waitStarted(d);
        assertOpens(ConveyanceList2MatchActivity.class, next);
        assertEquals(s.id, next.getStringExtra("supplyId"));
    }

    @Test
    public void takingFromMyPostedTruckCreatesTheWaybill() throws Exception {
        Store.User me = login("13900000001", "2");
        Store.Conveyance t = truck(me, car(me, "沪A12345"));
        Store.Supply s = supply(shipper("13800000009"), "钢材");
        // 我的车源下列出的货源
        Activity d = detail(start(ConveyanceWaybillActivity.class, new Intent().putExtra("data", t.id)));
        // Taking from there creates the waybill at once. Its state is 2 and it is bound to both
        // the supply and the truck, the supply's status becomes "2", and the detail screen opens
        // the waybill detail.
        callAndTake(d);
        Intent next = waitStarted(d);
        assertOpens(ConveyanceWaybillDetailActivity.class, next);
        assertEquals(t.id, next.getStringExtra("conveyanceId"));
        Store.Waybill w = store.waybill(next.getStringExtra("waybillId"));
        assertEquals(2, w.state);
        assertEquals(s.id, w.supplyId);
        assertEquals(t.id, w.conveyanceId);
        assertEquals("2", s.status);
        assertTrue(d.isFinishing());
    }

    @Test
    public void supplyTakenMeanwhileCannotBeTaken() throws Exception {
        Store.User me = login("13900000001", "2");
        Store.Conveyance t = truck(me, car(me, "沪A12345"));
        Store.Supply s = supply(shipper("13800000009"), "钢材");
        Activity list = start(ConveyanceWaybillActivity.class, new Intent().putExtra("data", t.id));
        waitRows(list(list), 1);
        // The status is flipped after the list loaded but before the detail opens, so the detail
        // shows a disabled 已被抢单 button.
        s.status = "2"; // 另一位司机先接了单
        Activity d = detail(list);
        assertEquals("已被抢单", text(d, R.id.btn_submit));
        assertFalse(d.findViewById(R.id.btn_submit).isClickable());

        s.status = "1";
        // This detail opens while the supply is still "1"; flipping it before the take makes the
        // request fail with a toast. No waybill is created and the screen stays open.
        d = detail(list);
        s.status = "2";
        callAndTake(d);
        assertEquals("该货源已被抢单", waitToast());
        assertFalse(d.isFinishing());
        assertTrue(store.waybills.isEmpty());
    }

    @Test
    public void callNeedsAuthentication() throws Exception {
        Store.User me = login("13900000001", "2");
        supply(shipper("13800000009"), "钢材");
        // The cached UserBean and the Store user are both set to "0", so the first click shows the
        // 立即认证 dialog, which opens AuthHostActivity.
        UserBean u = UniApplication.getInstance().getUserInfo();
        u.setAuthStatus("0");
        u.save();
        me.authStatus = "0";
        Activity d = detail(goods(1));
        d.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> inDialog("立即认证") != null);
        clickDialog("立即认证");
        assertOpens(AuthHostActivity.class, shadowOf(d).getNextStartedActivity());

        // Only the Store user changes here while the cached UserBean stays "0". The 审核中 toast
        // therefore reflects status read back from the backend.
        me.authStatus = "2"; // 已提交, 审核中
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals("您已提交申请，还在审核当中", waitToast());
        assertNull(shadowOf(d).getNextStartedActivity());
    }
}
