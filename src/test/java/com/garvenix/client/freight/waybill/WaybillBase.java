/*
 * Base for the waybill tests. Before each test it logs in a driver and a shipper, and it seeds
 * backend Store records in any waybill state on request. Every screen opened through open is
 * recorded and run down after the test. Helpers follow started intents, poll for a text or a
 * visibility, and force a layout pass.
 */
package com.garvenix.client.freight.waybill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import backend.Store;

import com.garvenix.client.freight.AppTest;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 运单测试: 一个货主和一个司机, 后端预置运单; 打开的界面在测试结束时销毁(停掉详情页的定时刷新) */
public abstract class WaybillBase extends AppTest {
    protected Store.User shipper, driver;
    /**
     * Controllers of the activities opened through open, in opening order; closeScreens ends each
     * one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void twoUsers() {
        // The shipper logs in second; the tests act as the shipper until they call as(driver).
        driver = login("13900000002", "2");
        shipper = login("13900000001", "1");
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Takes each screen through pause, stop and destroy in that order.
            c.pause().stop().destroy();
        }
    }

    /** 切换本机登录用户 */
    protected void as(Store.User u) {
        // Only the local UserBean changes, with no request. save persists it, so screens opened
        // afterwards read the new id and type.
        UserBean bean = UniApplication.getInstance().getUserInfo();
        bean.setUserId(u.id);
        bean.setType(u.type);
        // The pay password is not copied: an empty one stays empty, and any other becomes the
        // marker "set".
        bean.setPayPwd(u.payPwd.isEmpty() ? "" : "set");
        bean.save();
    }

    /** 后端预置: 货主的货源、司机的车和回程车, 以及处于 state 的运单 */
    protected Store.Waybill waybill(int state) {
        // Holding the store lock adds the car, supply, conveyance and waybill as one step for the
        // backend.
        synchronized (store) {
            Store.Car car = new Store.Car();
            car.id = store.nextId();
            car.userId = driver.id;
            car.dulk = "30";
            store.cars.add(car);
            Store.Supply sp = new Store.Supply();
            sp.id = store.nextId();
            sp.userId = shipper.id;
            sp.goods = "钢材";
            sp.loadTime = "2026-12-20 08:00";
            // Start and end each go into both of the supply's fields for them; the insurance form
            // shows these addresses.
            sp.start_ssq = sp.startPlace = "河南省郑州市金水区";
            sp.end_ssq = sp.endPlace = "山东省济南市历下区";
            sp.dulk = sp.weights = "10";
            sp.carLength = "9.6";
            sp.carModels = "2";
            sp.freight = new BigDecimal(1000);
            sp.sjPrice = new BigDecimal(900);
            store.supplies.add(sp);
            Store.Conveyance c = new Store.Conveyance();
            c.id = store.nextId();
            c.userId = driver.id;
            c.carId = car.id;
            store.conveyances.add(c);
            Store.Waybill w = store.newWaybill(sp, c, state);
            // Freight counts as paid in states 14, 4, 5, 6 and 10, and the deposit in all of those
            // but 14. For example, state 3 has neither and state 4 has both.
            w.freightPaid = state == 14 || state == 4 || state == 5 || state == 6 || state == 10;
            w.depositPaid = w.freightPaid && state != 14;
            return w;
        }
    }

    protected <T extends Activity> T open(Class<T> clz, Intent intent) {
        // setup runs create, start and resume. The controller is kept so closeScreens can end the
        // screen.
        ActivityController<T> c = Robolectric.buildActivity(clz, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** 启动 from 打开的界面 */
    @SuppressWarnings("unchecked")
    protected Activity openNext(Activity from) {
        // Takes the intent that from last started and opens its target class with that same
        // intent, so the extras reach the new screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open((Class<Activity>) shadowOf(intent).getIntentClass(), intent);
    }

    /** 打开运单详情并等它显示出 status */
    protected WayBillNewActivity detail(Store.Waybill w, String status) throws Exception {
        // Passes the waybill id as data and its current state as status.
        WayBillNewActivity a = open(WayBillNewActivity.class, new Intent().putExtra("data", w.id).putExtra("status", w.state));
        waitText(a, R.id.tv_status, status);
        return a;
    }

    protected static void waitText(final Activity a, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(a, id));
            }
        });
    }

    protected static void waitVisibility(final Activity a, final int id, final int visibility) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(id).getVisibility() == visibility;
            }
        });
    }

    /**
     * Returns Robolectric's latest dialog, which may already be dismissed; callers check isShowing
     * on it.
     */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** 排版一次(列表的行排版后才有) */
    protected static void layout(View v) {
        // Measures exactly 480 by 2000 pixels and lays out at the origin, giving list rows room to
        // be created.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 2000);
    }
}
