package com.garvenix.client.freight.supply;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Store;

import com.garvenix.client.freight.AppTest;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.model.TipTemp;
import com.garvenix.client.freight.base.view.widget.wheelwidget.lib.WheelView;

import java.math.BigDecimal;
import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** 货主界面测试的公共部分: 预置对方数据, 点按钮, 列表行, 滚轮 */
abstract class Shipper extends AppTest {

    /** 司机和他的车, 发布一条回程车 (常州 → 南京, 明天) */
    Store.Conveyance truck(String mobile, String length, String model) {
        synchronized (store) {
            Store.User d = store.userByMobile(mobile);
            if (d == null) {
                d = store.newUser(mobile);
                d.type = "2";
                d.authStatus = "1";
                d.nick = "李师傅";
            }
            Store.Car car = new Store.Car();
            car.id = store.nextId();
            car.userId = d.id;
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
            c.loadTime = tomorrow() + " 08:00:00";
            c.start_ssq = c.startPlace = "江苏省常州市天宁区";
            c.startLon = "119.971512";
            c.startLat = "31.784906";
            c.end_ssq = c.endPlace = "江苏省南京市雨花台区";
            c.endLon = "118.798042";
            c.endLat = "31.968789";
            c.createTime = Store.now();
            store.conveyances.add(c);
            return c;
        }
    }

    /** 货主的一条待接单货源 */
    Store.Supply supply(Store.User owner, String goods) {
        synchronized (store) {
            Store.Supply s = new Store.Supply();
            s.id = store.nextId();
            s.userId = owner.id;
            s.goods = goods;
            s.loadTime = tomorrow() + " 09:00:00";
            s.start_ssq = s.startPlace = "江苏省常州市天宁区";
            s.startLon = "119.971512";
            s.startLat = "31.784906";
            s.end_ssq = s.endPlace = "江苏省南京市雨花台区";
            s.endLon = "118.798042";
            s.endLat = "31.968789";
            s.carLength = "6.8";
            s.carModels = "3";
            s.weights = "5";
            s.freight = new BigDecimal(800);
            s.sjPrice = new BigDecimal(720);
            s.createTime = Store.now();
            store.supplies.add(s);
            return s;
        }
    }

    static String tomorrow() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
    }

    static TipTemp place(String district, String lon, String lat) {
        TipTemp t = new TipTemp();
        t.setID("P" + lon);
        t.setName(district);
        t.setDistrict(district);
        t.setLongitude(lon);
        t.setLatitude(lat);
        return t;
    }

    /** 地址选择返回 */
    static void answer(Activity a, Object data) {
        Intent asked = shadowOf(a).getNextStartedActivity();
        Intent result = new Intent().putExtra("data", (java.io.Serializable) data);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, result);
    }

    /** 在界面里找到写着 text 的视图并点击 */
    static boolean click(View root, String text) {
        View v = find(root, text);
        if (v == null) return false;
        v.performClick();
        ShadowLooper.idleMainLooper();
        return true;
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** 最后弹出的对话框里点按钮 */
    static void dialog(String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!d.isShowing() || !click(d.getWindow().getDecorView(), button)) {
            throw new AssertionError("no button " + button);
        }
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    static String texts(View root) {
        if (root instanceof TextView) return ((TextView) root).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return b.toString();
    }

    /** 让列表完成布局, 返回第 i 行 */
    static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        layout();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** 滚轮选择器: 两列各选一项后点确定 */
    static void pick(Activity a, int first, int second) {
        layout();
        ((WheelView) a.findViewById(R.id.pickerview_options1)).setCurrentItem(first);
        ((WheelView) a.findViewById(R.id.pickerview_options2)).setCurrentItem(second);
        a.findViewById(R.id.pickerview_submit).performClick();
    }
}
