/*
 * Shared setup for the driver-side tests. Its helpers put shippers, cars, posted trucks and
 * supplies into AppTest's backend store, open a supply's detail page, and read lists and dialogs.
 * Every store write happens inside synchronized(store), the monitor the backend's replies wait on.
 * nextAfterFirstFrame keeps that lock while the next screen is created and idled 100 ms, so
 * replies land only after the first frame; detail builds on it.
 */
package com.garvenix.client.freight.carrier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Store;

import com.garvenix.client.freight.AppTest;
import com.garvenix.client.freight.R;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** 司机端测试的共用部分: 预置货主、车辆、车源、货源, 货源详情, 读列表 */
public abstract class DriverBase extends AppTest {

    protected Store.User shipper(String mobile) {
        synchronized (store) {
            // Creates a backend user of type 1 with a nickname and authStatus 1. It is returned so
            // that supplies can point at its id.
            Store.User u = store.newUser(mobile);
            u.type = "1";
            u.nick = "张货主";
            u.authStatus = "1";
            return u;
        }
    }

    /** 货主发布的货源; 路线"出发<goods>" → "到达<goods>" */
    protected Store.Supply supply(Store.User shipper, String goods, String lon1, String lat1, String lon2, String lat2,
                                  String loadTime, String length, String model) {
        synchronized (store) {
            Store.Supply s = new Store.Supply();
            s.id = store.nextId();
            s.userId = shipper.id;
            s.goods = goods;
            // Place names are built from goods, so goods "A" gives 出发A → 到达A, and the same text
            // fills both the place and its ssq field.
            s.startPlace = s.start_ssq = "出发" + goods;
            s.endPlace = s.end_ssq = "到达" + goods;
            s.startLon = lon1;
            s.startLat = lat1;
            s.endLon = lon2;
            s.endLat = lat2;
            s.loadTime = loadTime;
            s.carLength = length;
            s.carModels = model;
            // Fixed weights, dulk and prices (freight 1000, sjPrice 900) give every supply the
            // same figures.
            s.weights = "10";
            s.dulk = "20";
            s.freight = new BigDecimal(1000);
            s.sjPrice = new BigDecimal(900);
            s.createTime = Store.now();
            store.supplies.add(s);
            return s;
        }
    }

    protected Store.Supply supply(Store.User shipper, String goods) {
        // Defaults to the same Shanghai → Hangzhou coordinates that truck uses, loading today at
        // 10:00, with car length 6.8 and model 2, the values that car sets.
        return supply(shipper, goods, "121.47", "31.23", "120.15", "30.27", Store.today() + " 10:00:00", "6.8", "2");
    }

    protected Store.Car car(Store.User driver, String plateno) {
        synchronized (store) {
            // Creates a car for the driver with length 6.8, model 2 and load 8.
            Store.Car c = new Store.Car();
            c.id = store.nextId();
            c.userId = driver.id;
            c.plateno = plateno;
            c.length = "6.8";
            c.model = "2";
            c.carLoad = "8";
            store.cars.add(c);
            return c;
        }
    }

    /** 司机已发布的回程车: 上海 → 杭州 */
    protected Store.Conveyance truck(Store.User driver, Store.Car car) {
        synchronized (store) {
            Store.Conveyance c = new Store.Conveyance();
            c.id = store.nextId();
            c.userId = driver.id;
            c.carId = car.id;
            c.startPlace = c.start_ssq = "上海";
            c.endPlace = c.end_ssq = "杭州";
            c.startLon = "121.47";
            c.startLat = "31.23";
            c.endLon = "120.15";
            c.endLat = "30.27";
            c.loadTime = Store.today() + " 10:00:00";
            c.createTime = Store.now();
            store.conveyances.add(c);
            return c;
        }
    }

    /** 启动 from 打开的界面; 后端等首帧画完才应答(真机上网络总比首帧慢, ViewPager 的页此时才建好) */
    protected Activity nextAfterFirstFrame(Activity from) {
        synchronized (store) {
            // Holding the lock through next and a 100 ms idle keeps the backend from answering
            // until the screen has drawn.
            Activity a = next(from);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return a;
        }
    }

    /** 从货源列表点开第一条货源 */
    protected Activity detail(final Activity list) throws Exception {
        // Waits for at least one supply row, then idles so the row views are laid out before the
        // first one is tapped.
        waitFor(() -> list(list).getAdapter().getItemCount() > 0);
        ShadowLooper.idleMainLooper();
        list(list).getChildAt(0).performClick();
        final Activity d = nextAfterFirstFrame(list);
        // The detail screen is ready once tv_detail_supply has text from the reply.
        waitFor(() -> text(d, R.id.tv_detail_supply).length() > 0);
        return d;
    }

    /** 呼叫货主, 然后在"没谈好/接单"里接单; 返回拨号的 Intent */
    protected static Intent callAndTake(Activity d) {
        d.findViewById(R.id.btn_submit).performClick();
        clickDialog("呼叫");
        // The call Intent is taken right after 呼叫, before 接单 is clicked.
        Intent call = shadowOf(d).getNextStartedActivity();
        clickDialog("接单");
        return call;
    }

    protected static void assertOpens(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    protected static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recyclerview);
    }

    /** 等 a 打开下一个界面 */
    protected static Intent waitStarted(final Activity a) throws Exception {
        // peek leaves the Intent queued, and the following get removes and returns it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    protected static String dialogText() {
        return allText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** 视图里全部文字, 用 | 连接 */
    protected static String allText(View v) {
        StringBuilder sb = new StringBuilder();
        // Works depth-first: a TextView's text and its | come before its children's, so a group
        // holding TextViews A and B gives A|B|. A view that is neither kind adds nothing.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(allText(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
