package com.garvenix.client.freight.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import backend.Store;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.base.view.widget.PullToRefreshEmptyRecyclerView;
import com.garvenix.client.freight.business.mine.view.activity.AuthHostActivity;
import com.garvenix.client.freight.business.supply.view.activity.ComplaintsActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyConveyanceDetailActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyConveyanceListActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyCreateActivity;
import com.garvenix.client.freight.service.DicSyncService;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** S1 找车: 搜索、筛选、分页; S2 车源详情、呼叫、发单, 认证关卡 */
public class FindTruckTest extends Shipper {

    SupplyConveyanceListActivity list() throws Exception {
        final SupplyConveyanceListActivity a = start(SupplyConveyanceListActivity.class, new Intent());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(a) > 0;
            }
        });
        return a;
    }

    static RecyclerView recycler(android.app.Activity a) {
        return ((PullToRefreshEmptyRecyclerView) a.findViewById(R.id.recycler)).getRefreshableView();
    }

    static int rows(android.app.Activity a) {
        return recycler(a).getAdapter().getItemCount();
    }

    static void waitRows(final android.app.Activity a, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(a) == n;
            }
        });
    }

    /** 手指在列表上拖动: dy > 0 下拉刷新, dy < 0 上拉加载 */
    static void pull(android.app.Activity a, float dy) {
        View p = a.findViewById(R.id.recycler);
        RecyclerView rv = recycler(a);
        rv.scrollToPosition(dy > 0 ? 0 : rv.getAdapter().getItemCount() - 1);
        layout();
        float y = p.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + dy / 10, y + dy, y + dy};
        for (int i = 0; i < 4; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            p.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void trucksArePagedByPullUpAndReloadedByPullDown() throws Exception {
        login("13900000001", "1");
        for (int i = 0; i < 12; i++) truck("1370000000" + (i % 2), "6.8", "3");
        SupplyConveyanceListActivity a = list();
        assertEquals(10, rows(a));
        View first = row(recycler(a), 0);
        assertEquals("江苏省常州市天宁区", text(first, R.id.tv_departure));
        assertEquals("江苏省南京市雨花台区", text(first, R.id.tv_destination));
        assertEquals(tomorrow() + " 08:00:00", text(first, R.id.tv_date));
        pull(a, -300);
        waitRows(a, 12);
        synchronized (store) {
            store.conveyances.get(0).status = "0";
        }
        pull(a, 300);
        waitRows(a, 10);
        pull(a, -300);
        waitRows(a, 11);

        // 行打开车源详情
        row(recycler(a), 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SupplyConveyanceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getSerializableExtra("data") != null);
    }

    @Test
    public void routeDayAndTruckFiltersNarrowTheSearch() throws Exception {
        login("13900000001", "1");
        Robolectric.buildIntentService(DicSyncService.class, new Intent()).create().handleIntent();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DicsBean.load("car-model") != null && DicsBean.load("car-length") != null;
            }
        });
        truck("13700000001", "6.8", "3");
        truck("13700000002", "4.2", "1");
        SupplyConveyanceListActivity a = list();
        waitRows(a, 2);

        a.findViewById(R.id.lyt_filter_destination).performClick();
        answer(a, place("上海市浦东新区", "121.808300", "31.144300"));
        waitRows(a, 0);
        assertEquals("上海市浦东新区", text(a, R.id.tv_destination));
        assertTrue(a.findViewById(R.id.id_empty_view).isShown());
        layout();
        a.findViewById(R.id.lyt_filter_destination).performClick();
        answer(a, place("江苏省南京市江宁区", "118.862025", "31.742042"));
        waitRows(a, 2);

        // 车长 × 车型: 4.2米 平板车
        layout();
        a.findViewById(R.id.lyt_filter_length).performClick();
        pick(a, 0, 0);
        waitRows(a, 1);
        assertEquals("平板车", text(a, R.id.tv_length));
        assertEquals("江苏省常州市天宁区", text(row(recycler(a), 0), R.id.tv_departure));

        // 装货日期: 明天有车, 后天没有
        layout();
        a.findViewById(R.id.lyt_filter_date).performClick();
        int tomorrowIndex = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) == 23 ? 0 : 1;
        pick(a, tomorrowIndex + 1, 0);
        waitRows(a, 0);
        layout();
        a.findViewById(R.id.lyt_filter_date).performClick();
        pick(a, tomorrowIndex, 16);
        waitRows(a, 1);
        assertEquals(tomorrow().substring(5), text(a, R.id.tv_date));
    }

    SupplyConveyanceDetailActivity detail(Store.Conveyance c) throws Exception {
        SupplyConveyanceListActivity list = list();
        row(recycler(list), 0).performClick();
        final SupplyConveyanceDetailActivity a;
        synchronized (store) {
            // 后端在界面布局完成后才应答
            a = (SupplyConveyanceDetailActivity) next(list);
            layout();
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !text(a, R.id.tv_detail_plateno).isEmpty();
            }
        });
        return a;
    }

    @Test
    public void detailShowsTruckDriverCommentsAndPhotosAndLeadsToComplaint() throws Exception {
        Store.User me = login("13900000001", "1");
        Store.Conveyance c = truck("13700000001", "6.8", "3");
        synchronized (store) {
            Store.Comment k = new Store.Comment();
            k.id = store.nextId();
            k.userId = me.id;
            k.targetId = c.userId;
            k.contents = "准时送到, 师傅很负责";
            k.score = 4;
            k.createtime = Store.now();
            store.comments.add(k);
        }
        SupplyConveyanceDetailActivity a = detail(c);
        Store.Car car = store.car(c.carId);
        assertEquals(car.plateno, text(a, R.id.tv_detail_plateno));
        assertEquals(tomorrow() + " 08:00:00", text(a, R.id.tv_detail_date));
        assertEquals("李师傅", text(a, R.id.tv_name));
        assertEquals("接单 0 次", text(a, R.id.tv_count));
        assertEquals("江苏省常州市天宁区", text(a, R.id.tv_departure));
        assertEquals(View.GONE, a.findViewById(R.id.iv_phone).getVisibility());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.activity_discover_invest_publish_nine_photo)).getChildCount());
        assertTrue(click(a.findViewById(R.id.indicator), "货主评价"));
        layout();
        ViewGroup pager = (ViewGroup) a.findViewById(R.id.pager);
        RecyclerView comments = (RecyclerView) pager.getChildAt(1).findViewById(R.id.recycler);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("准时送到, 师傅很负责", text(row(comments, 0), R.id.tv_content));

        // B12: 出发地点开地图
        a.findViewById(R.id.lyt_departure).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals("119.971512", map.getStringExtra("lng"));
        assertEquals("31.784906", map.getStringExtra("lat"));
        assertEquals("江苏省常州市天宁区", map.getStringExtra("title"));

        // S7: 投诉该车主
        a.findViewById(R.id.tv_complaints).performClick();
        Intent complain = shadowOf(a).getNextStartedActivity();
        assertEquals(ComplaintsActivity.class.getName(), complain.getComponent().getClassName());
        assertEquals(c.id, complain.getStringExtra("sourceId"));
        assertEquals(c.userId, complain.getStringExtra("fk_id"));
    }

    @Test
    public void callingTheOwnerThenSendingTheOrderWithoutSupplyOpensTheSupplyForm() throws Exception {
        login("13900000001", "1");
        Store.Conveyance c = truck("13700000001", "6.8", "3");
        final SupplyConveyanceDetailActivity a = detail(c);
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialogText().contains("是否呼叫此车主"));
        dialog("呼叫");
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals("tel:13700000001", call.getDataString());
        assertTrue(dialogText().contains("是否发单给该车主"));
        dialog("确认");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(SupplyCreateActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(c.id, form.getStringExtra("conveyanceId"));
    }

    @Test
    public void anUnverifiedShipperIsSentToVerificationAndOneUnderReviewIsTold() throws Exception {
        Store.User me = login("13900000001", "1");
        synchronized (store) {
            me.authStatus = "0";
        }
        final SupplyConveyanceDetailActivity a = detail(truck("13700000001", "6.8", "3"));
        com.garvenix.client.freight.UniApplication.getInstance().getUserInfo().setAuthStatus("0");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialogText().contains("立即认证");
            }
        });
        dialog("立即认证");
        assertEquals(AuthHostActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        synchronized (store) {
            me.authStatus = "2";
        }
        layout();
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("您已提交申请，还在审核当中", waitToast());
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
    }
}
