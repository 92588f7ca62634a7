/*
 * Tests of the shipper's truck search list and truck detail screen. Trucks are seeded in the Store
 * through truck(). search() opens the list and waits for the expected first page, and pull() drags
 * an end of the list to refresh or load more. detail() opens the detail screen while holding the
 * Store lock, so the backend answers only after layout. order() walks the call and dispatch
 * dialogs and returns the intent of the screen opened next. Several tests hold the Store lock to
 * keep a reply pending while they filter, rotate or leave a screen.
 */
package com.garvenix.client.freight.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import backend.Store;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.business.mine.view.activity.AuthHostActivity;
import com.garvenix.client.freight.business.supply.view.activity.ComplaintsActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyConveyanceDetailActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyConveyanceListActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyCreateActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyList2MatchActivity;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;
import com.garvenix.client.freight.service.DicSyncService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** 找车: 分页、刷新、筛选; 车源详情、呼叫、发单和认证关卡 */
public class FindTruckTest extends Shipper {

    /**
     * rows is the count expected on the first page; the method returns only after it shows.
     */
    SupplyConveyanceListActivity search(int rows) throws Exception {
        SupplyConveyanceListActivity a = start(SupplyConveyanceListActivity.class, new Intent());
        waitRows(list(a), rows);
        return a;
    }

    /** 列表在顶部下拉(dy > 0)或在底部上拉 */
    static void pull(Activity a, float dy) {
        RecyclerView rv = list(a);
        // Positive dy works from the first row, negative from the last; that row is fetched before
        // the list is dragged.
        row(rv, dy > 0 ? 0 : rv.getAdapter().getItemCount() - 1);
        drag(a.findViewById(R.id.recycler), dy);
    }

    @Test
    public void trucksArePagedByPullUpAndReloadedByPullDown() throws Exception {
        login("13900000001", "1");
        // Twelve trucks shared by two driver numbers; the first page shows ten.
        for (int i = 0; i < 12; i++) truck("1370000000" + (i % 2), "6.8", "3");
        SupplyConveyanceListActivity a = search(10);
        View first = row(list(a), 0);
        assertEquals(CZ, text(first, R.id.tv_departure));
        assertEquals(tomorrow() + " 08:00:00", text(first, R.id.tv_date));
        // Shows car length 6.8, the seeded load of 10 and model "3" by its name.
        assertEquals("6.8米10吨 / 厢式车", text(first, R.id.tv_model));
        // Loading more reaches all 12 trucks.
        pull(a, -300);
        waitRows(list(a), 12);
        // The first truck gets status "0", so a refresh shows ten again and the next page adds
        // only one, 11 in all.
        store.conveyances.get(0).status = "0";
        pull(a, 300);
        waitRows(list(a), 10);
        pull(a, -300);
        waitRows(list(a), 11);
    }

    @Test
    public void aFilterChosenWhileMoreIsLoadingIsNotMixedWithTheOlderPage() throws Exception {
        login("13900000001", "1");
        for (int i = 0; i < 12; i++) truck("1370000000" + (i % 2), "6.8", "3");
        final SupplyConveyanceListActivity a = search(10);
        final List<Integer> shown = new ArrayList<Integer>();
        // Records the item count at each full data change, so every list the adapter publishes is
        // seen.
        list(a).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                shown.add(list(a).getAdapter().getItemCount());
            }
        });
        // Holding the Store lock keeps page 2 unanswered while the destination filter is chosen,
        // so both requests are pending together.
        synchronized (store) {
            pull(a, -300); // 第 2 页还在路上
            a.findViewById(R.id.lyt_filter_destination).performClick();
            answer(a, place("上海市浦东新区", "121.808300", "31.144300"));
        }
        // No truck goes to the chosen place, so the filtered list is empty.
        waitRows(list(a), 0);
        Thread.sleep(500);
        layout();
        // After time for the late page 2 to arrive, the only change seen must be the one to 0
        // rows, so the older page was dropped.
        assertEquals("[0]", shown.toString());
    }

    @Test
    public void routeDayAndTruckFiltersNarrowTheSearch() throws Exception {
        login("13900000001", "1");
        // Runs the dictionary sync and waits for the car model and car length dictionaries that
        // the pickers list.
        Robolectric.buildIntentService(DicSyncService.class, new Intent()).create().handleIntent();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DicsBean.load("car-model") != null && DicsBean.load("car-length") != null;
            }
        });
        truck("13700000001", "6.8", "3");
        truck("13700000002", "4.2", "1");
        SupplyConveyanceListActivity a = search(2);

        a.findViewById(R.id.lyt_filter_destination).performClick();
        answer(a, place("上海市浦东新区", "121.808300", "31.144300"));
        // Pudong has no trucks, which shows the empty view; a place in Nanjing brings both trucks
        // back.
        waitRows(list(a), 0);
        assertEquals("上海市浦东新区", text(a, R.id.tv_destination));
        assertTrue(a.findViewById(R.id.id_empty_view).isShown());
        layout();
        a.findViewById(R.id.lyt_filter_destination).performClick();
        answer(a, place("江苏省南京市江宁区", "118.862025", "31.742042"));
        waitRows(list(a), 2);

        // 车长 × 车型: 4.2米 × 平板车
        layout();
        a.findViewById(R.id.lyt_filter_length).performClick();
        // Item 0 in both columns keeps one of the two trucks, and the label then shows the model
        // name.
        pick(a, 0, 0);
        waitRows(list(a), 1);
        assertEquals("平板车", text(a, R.id.tv_length));

        // 装货日期: 后天没有车, 明天有
        layout();
        a.findViewById(R.id.lyt_filter_date).performClick();
        // tomorrowIndex() + 1 is the day after tomorrow, when no truck loads.
        pick(a, tomorrowIndex() + 1, 0);
        waitRows(list(a), 0);
        layout();
        a.findViewById(R.id.lyt_filter_date).performClick();
        pick(a, tomorrowIndex(), 16);
        waitRows(list(a), 1);
        // The label drops the year: "yyyy-MM-dd".substring(5) leaves "MM-dd".
        assertEquals(tomorrow().substring(5), text(a, R.id.tv_date));
    }

    SupplyConveyanceDetailActivity detail(Intent intent) throws Exception {
        final SupplyConveyanceDetailActivity a;
        // Starting and laying out inside the lock makes the backend answer only after layout.
        synchronized (store) {
            // 后端在界面布局完成后才应答
            a = start(SupplyConveyanceDetailActivity.class, intent);
            layout();
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A filled plate number is the sign the detail reply arrived.
                return !text(a, R.id.tv_detail_plateno).isEmpty();
            }
        });
        return a;
    }

    SupplyConveyanceDetailActivity detail() throws Exception {
        // Expects exactly one truck in the list, taps it and opens the detail from the intent the
        // list started.
        SupplyConveyanceListActivity list = search(1);
        row(list(list), 0).performClick();
        return detail(shadowOf(list).getNextStartedActivity());
    }

    /** 联系车主: 呼叫, 然后确认发单; 返回接着打开的界面 */
    static Intent order(final SupplyConveyanceDetailActivity a) throws Exception {
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(inDialog("是否呼叫此车主") != null);
        clickDialog("呼叫");
        // The call action dials the driver's mobile, so order() fits only trucks seeded for
        // 13700000001.
        assertEquals("tel:13700000001", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(inDialog("是否发单给该车主") != null);
        clickDialog("确认");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The next screen starts only after the dispatch reply, so the test waits before
                // taking the intent.
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void detailShowsTruckDriverCommentsAndPhotosAndLeadsToMapAndComplaint() throws Exception {
        Store.User me = login("13900000001", "1");
        Store.Conveyance c = truck("13700000001", "6.8", "3");
        store.car(c.carId).dulk = "20";
        Store.Comment k = new Store.Comment();
        k.id = "c1";
        k.userId = me.id;
        k.targetId = c.userId;
        k.contents = "准时送到";
        k.score = 4;
        // A comment from me on the driver with score 4, for the reviews tab.
        store.comments.add(k);
        SupplyConveyanceDetailActivity a = detail();
        assertEquals(store.car(c.carId).plateno, text(a, R.id.tv_detail_plateno));
        assertEquals("20", text(a, R.id.tv_detail_dilk));
        assertEquals("李师傅", text(a, R.id.tv_name));
        assertEquals(CZ, text(a, R.id.tv_departure));
        // The seeded car has one image, img2, so one photo view appears.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.activity_discover_invest_publish_nine_photo)).getChildCount());
        assertTrue(clickText(a.findViewById(R.id.indicator), "货主评价"));
        // The reviews list sits in the pager's second page.
        RecyclerView comments = (RecyclerView) ((ViewGroup) a.findViewById(R.id.pager)).getChildAt(1).findViewById(R.id.recycler);
        assertEquals("准时送到", text(row(comments, 0), R.id.tv_content));

        // 旋转屏幕: 恢复的两页重新填好
        final ActivityController<SupplyConveyanceDetailActivity> r = Robolectric.buildActivity(SupplyConveyanceDetailActivity.class, a.getIntent());
        // A second instance is set up, then recreated like a rotation, each time under the lock so
        // its replies come after layout.
        synchronized (store) {
            r.setup();
            layout();
        }
        final ViewGroup photos = (ViewGroup) r.get().findViewById(R.id.activity_discover_invest_publish_nine_photo);
        waitFor(() -> photos.getChildCount() > 0);
        synchronized (store) {
            r.recreate();
            layout();
        }
        waitFor(() -> !text(r.get(), R.id.tv_detail_plateno).isEmpty());
        layout();
        // Both restored pages must be filled again, details and comments alike.
        assertTrue(find(r.get().findViewById(R.id.pager), "准时送到") != null);

        // 出发地在地图上
        a.findViewById(R.id.lyt_departure).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        // The map intent carries the departure coordinates as strings, as seeded in truck().
        assertEquals("119.971512", map.getStringExtra("lng"));
        assertEquals("31.784906", map.getStringExtra("lat"));
        assertEquals(CZ, map.getStringExtra("title"));

        a.findViewById(R.id.tv_complaints).performClick();
        Intent complain = shadowOf(a).getNextStartedActivity();
        assertEquals(ComplaintsActivity.class.getName(), complain.getComponent().getClassName());
        // The complaint screen gets the truck id as sourceId and the driver id as fk_id.
        assertEquals(c.id, complain.getStringExtra("sourceId"));
        assertEquals(c.userId, complain.getStringExtra("fk_id"));
    }

    @Test
    public void leavingBeforeTheDriversPhotoArrivesDoesNotCrash() throws Exception {
        login("13900000001", "1");
        // Giving the driver an avatar makes the detail start an image load.
        store.user(truck("13700000001", "6.8", "3").userId).img = "banner1.png";
        SupplyConveyanceListActivity list = search(1);
        row(list(list), 0).performClick();
        ActivityController<SupplyConveyanceDetailActivity> r = Robolectric.buildActivity(SupplyConveyanceDetailActivity.class, shadowOf(list).getNextStartedActivity());
        synchronized (store) {
            r.setup();
            layout();
        }
        // 详情一到就离开, 头像还在路上
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (text(r.get(), R.id.tv_detail_plateno).isEmpty()) {
            // Steps the main looper one task at a time and sleeps when idle, so the background
            // reply can post.
            if (main.isIdle()) Thread.sleep(10); else main.runOneTask();
        }
        final ImageView head = (ImageView) r.get().findViewById(R.id.iv_head);
        r.pause().stop().destroy();
        // The late avatar must still land in the kept ImageView after the activity is destroyed,
        // without throwing.
        waitFor(() -> head.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void leavingBeforeTheTruckDetailArrivesDoesNotCrash() throws Exception {
        login("13900000001", "1");
        truck("13700000001", "6.8", "3");
        SupplyConveyanceListActivity list = search(1);
        row(list(list), 0).performClick();
        ActivityController<SupplyConveyanceDetailActivity> r = Robolectric.buildActivity(SupplyConveyanceDetailActivity.class, shadowOf(list).getNextStartedActivity());
        synchronized (store) {
            r.setup();
            // The activity is destroyed inside the lock, before the detail reply can arrive.
            r.pause().stop().destroy();
        }
        // 迟到的应答仍写到留下的视图上, 只是不再加载车辆照片
        final ViewGroup photos = (ViewGroup) r.get().findViewById(R.id.activity_discover_invest_publish_nine_photo);
        waitFor(() -> photos.getChildCount() > 0);
    }

    @Test
    public void theOrderGoesToTheSupplyFormOrMySuppliesOrStraightToAWaybill() throws Exception {
        Store.User me = login("13900000001", "1");
        Store.Conveyance c = truck("13700000001", "6.8", "3");
        SupplyConveyanceDetailActivity a = detail();
        // With no reviews the rating shows 5.
        assertEquals(5f, ((RatingBar) a.findViewById(R.id.rating)).getRating(), 0f); // 还没有评价
        Intent next = order(a);
        assertEquals(SupplyCreateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(c.id, next.getStringExtra("conveyanceId"));
        // With no supply of mine, dispatch opens the supply form with the truck's id and closes
        // the detail.
        assertTrue(a.isFinishing());

        Store.Supply s = supply(me, "钢材");
        next = order(detail(a.getIntent()));
        assertEquals(SupplyList2MatchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(c.id, next.getStringExtra("conveyanceId"));

        // 从派单中的货源进来: 直接生成运单
        next = order(detail(new Intent(a.getIntent()).putExtra("supplyId", s.id).putExtra("price", "800")));
        Store.Waybill w = store.waybills.get(0);
        // With supplyId and price in the intent, dispatch creates a waybill in state 3 at once;
        // the waybill screen gets its id as data and status 14.
        assertEquals(s.id + " " + c.id + " 3", w.supplyId + " " + w.conveyanceId + " " + w.state);
        assertEquals(WayBillNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(w.id, next.getStringExtra("data"));
        assertEquals(14, next.getIntExtra("status", 0));
    }

    @Test
    public void anUnverifiedShipperIsSentToVerificationAndOneUnderReviewIsTold() throws Exception {
        Store.User me = login("13900000001", "1");
        me.authStatus = "0";
        // Status "0" is set in the Store and in the cached user info, so the client sees an
        // unverified shipper.
        UniApplication.getInstance().getUserInfo().setAuthStatus("0");
        truck("13700000001", "6.8", "3");
        SupplyConveyanceDetailActivity a = detail();
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return inDialog("立即认证") != null;
            }
        });
        clickDialog("立即认证");
        assertEquals(AuthHostActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Only the Store changes to "2", yet the button answers with a toast and starts nothing,
        // so this check follows the backend's status.
        me.authStatus = "2";
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("您已提交申请，还在审核当中", waitToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
