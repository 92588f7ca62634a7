/*
 * Shared base for shipper-side tests. It seeds drivers' trucks and the shipper's own supplies
 * directly into the Store under its lock. It feeds answers back to screens that open choosers and
 * drives the two-column wheel picker. Load times are built from the device clock, so seeded trucks
 * and supplies always load tomorrow.
 */
package com.garvenix.client.freight.supply;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Store;

import com.garvenix.client.freight.AppTest;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.PullToRefreshEmptyRecyclerView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;

/** 货主界面测试的公共部分: 预置司机的车源和我的货源, 选择界面的回答, 滚轮选择器 */
abstract class Shipper extends AppTest {
    /**
     * District names used by seeded records and by asserts.
     */
    static final String CZ = "江苏省常州市天宁区", NJ = "江苏省南京市雨花台区";

    /** 司机(李师傅)的车和回程车: 常州 → 南京, 明天 08:00 */
    Store.Conveyance truck(String mobile, String length, String model) {
        // The lock keeps seeding from interleaving with backend work.
        synchronized (store) {
            Store.User d = store.userByMobile(mobile);
            // The driver is created only once per mobile, so repeated calls add more trucks to the
            // same driver.
            if (d == null) {
                d = store.newUser(mobile);
                d.type = "2";
                d.authStatus = "1";
                d.nick = "李师傅";
            }
            Store.Car car = new Store.Car();
            car.id = store.nextId();
            car.userId = d.id;
            // The plate embeds the car's id, so each car gets its own plate.
            car.plateno = "苏D" + car.id + "000";
            car.length = length;
            car.model = model;
            car.carLoad = "10";
            car.img2 = "head.jpg";
            store.cars.add(car);
            Store.Conveyance c = new Store.Conveyance();
            c.id = store.nextId();
            c.userId = d.id;
            c.carId = car.id;
            // Load time reads like "yyyy-MM-dd 08:00:00" for tomorrow's date.
            c.loadTime = tomorrow() + " 08:00:00";
            c.start_ssq = c.startPlace = CZ;
            c.end_ssq = c.endPlace = NJ;
            c.startLon = "119.971512";
            c.startLat = "31.784906";
            c.endLon = "118.798042";
            c.endLat = "31.968789";
            c.createTime = Store.now();
            store.conveyances.add(c);
            return c;
        }
    }

    /** 我的待接单货源, 运费 800 */
    Store.Supply supply(Store.User owner, String goods) {
        synchronized (store) {
            Store.Supply s = new Store.Supply();
            s.id = store.nextId();
            s.userId = owner.id;
            s.goods = goods;
            s.loadTime = tomorrow() + " 09:00:00";
            s.start_ssq = s.startPlace = CZ;
            s.end_ssq = s.endPlace = NJ;
            s.carLength = "6.8";
            s.weights = "5";
            // Freight 800 is the cost a waybill made from this supply carries.
            s.freight = new BigDecimal(800);
            s.sjPrice = new BigDecimal(720);
            s.createTime = Store.now();
            store.supplies.add(s);
            return s;
        }
    }

    static String tomorrow() {
        // Adds 86400000 ms, 24 hours, to now and formats it in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
    }

    /** 被打开的选择界面返回 data */
    static void answer(Activity a, Serializable data) {
        // Takes the intent the activity last started and delivers RESULT_OK with data under
        // "data", so it must follow the click that opened the chooser.
        Intent asked = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("data", data));
    }

    static void waitStarted(final Activity a, final Class<?> c) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Peeks without removing, so a later getNextStartedActivity still returns the
                // intent.
                Intent i = shadowOf(a).peekNextStartedActivity();
                return i != null && i.getComponent().getClassName().equals(c.getName());
            }
        });
    }

    static RecyclerView list(Activity a) {
        // The recycler id is a pull-to-refresh wrapper; its inner RecyclerView holds the adapter.
        return ((PullToRefreshEmptyRecyclerView) a.findViewById(R.id.recycler)).getRefreshableView();
    }

    static void layout() {
        // Advances the main looper clock 50 ms, running tasks due by then, such as layout passes
        // and posted replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** 滚轮选择器: 两列各拖到第 first / second 项 (每列显示 5 项), 点确定 */
    static void pick(Activity a, int first, int second) {
        layout();
        View w1 = a.findViewById(R.id.pickerview_options1), w2 = a.findViewById(R.id.pickerview_options2);
        // With five items visible, one item is height/5 tall: height 500 and first 2 give a drag
        // of -200.
        drag(w1, -first * w1.getHeight() / 5f);
        drag(w2, -second * w2.getHeight() / 5f);
        a.findViewById(R.id.pickerview_submit).performClick();
    }

    /** 明天在日期列中的位置 (23 点后“今天”不再列出) */
    static int tomorrowIndex() {
        // From 23:00 the list starts with tomorrow at index 0; otherwise today is at 0 and
        // tomorrow at 1.
        return java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) == 23 ? 0 : 1;
    }
}
