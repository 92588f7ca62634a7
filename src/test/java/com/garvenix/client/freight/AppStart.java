/*
 * Runs the app end to end in Robolectric against the local backend that AppTest starts. It saves a
 * PNG of each screen as it goes. The test moves from the launcher screen through SMS login and the
 * choice of identity, then the three main tabs, then several secondary screens for a shipper, and
 * finally the goods and capacity screens for a driver. Before each screen it seeds the data that
 * screen needs into the shared store, holding the store's lock. It opens the screen and then waits
 * with waitFor until loaded content is visible before drawing it. The screenshots share one
 * counter, so the files sort in the order the screens were visited.
 */
package com.garvenix.client.freight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.garvenix.client.freight.base.view.widget.PullToRefreshEmptyRecyclerView;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceCreateActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceSupplyListActivity;
import com.garvenix.client.freight.business.mine.view.activity.MineWalletActivity;
import com.garvenix.client.freight.business.mine.view.activity.SettingActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyConveyanceListActivity;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;
import com.garvenix.client.freight.invitation.InvitationRecordActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * 启动应用: 本机后端 + Robolectric 中的应用, 从启动页走过登录到各主要界面, 每个界面存一张 PNG 到 target/screens/.
 * 运行: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppStart extends AppTest {
    /**
     * Incremented before formatting, so the first shot is 01-splash.png and the second is
     * 02-login.png.
     */
    int count;

    void shot(Activity a, String name) throws Exception {
        shot(a.getWindow().getDecorView(), name);
    }

    void shot(View v, String name) throws Exception {
        // Pending layout and draw work on the main looper runs first, so the bitmap shows the
        // current state. The view must already have a nonzero width and height, or createBitmap
        // throws.
        ShadowLooper.idleMainLooper();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream o = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screen: " + f.getPath());
    }

    @SuppressWarnings("unchecked")
    Activity open(Intent intent) {
        return Robolectric.buildActivity((Class<Activity>) shadowOf(intent).getIntentClass(), intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        Intent launcher = getLauncher();
        final Activity splash = open(launcher);
        shot(splash, "splash");
        // Moves the main looper's clock forward two seconds, so delayed work posted by the
        // launcher screen runs. The next line needs that screen to have started another activity
        // by then.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        final Activity login = open(shadowOf(splash).getNextStartedActivity());
        shot(login, "login");

        ((EditText) login.findViewById(R.id.et_mobile)).setText("13900000000");
        // Asking for the code makes the backend record an SMS code for the number. The backend
        // answers on its own thread, so the test polls the store until the code exists and then
        // types it in.
        login.findViewById(R.id.tv_verifiy).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return store.smsCode("13900000000") != null;
            }
        });
        ((EditText) login.findViewById(R.id.et_verifiy)).setText(store.smsCode("13900000000"));
        // Lets the text change reach the screen before the login button is pressed.
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A finishing login screen marks success. The activity it started next is the main
                // host screen.
                return login.isFinishing();
            }
        });
        final Store.User me = store.userByMobile("13900000000");
        // The server thread uses the same store, so the store is changed only while its monitor is
        // held. This message is what the messages tab shows later.
        synchronized (store) {
            store.message(me.id, "欢迎使用", "发布货源后, 附近的回程车司机会看到您的货源。");
        }
        final Activity host = open(shadowOf(login).getNextStartedActivity());
        // 新用户先选择身份
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "identity");
        // Choosing shipper should set the backend user's type to "1". The wait also needs the
        // banner text, which proves the home screen has loaded.
        clickDialog("我是货主");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(me.type) && ((TextView) host.findViewById(R.id.tv_banner)).getText().length() > 0;
            }
        });
        // Twenty rounds of a 50 ms sleep and an idle, about one second in all. This gives the
        // remaining home-screen requests time to answer, since no single condition marks them
        // done.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        shot(host, "home");
        // Tab 1 is the messages list and tab 2 is the mine page. Each is shot once it shows
        // content.
        tab(host, 1).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View l = host.findViewById(R.id.contentFrame).findViewById(R.id.recycler);
                return l != null && ((ViewGroup) l).getChildCount() > 0;
            }
        });
        shot(host, "messages");
        ShadowLooper.idleMainLooper();
        tab(host, 2).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View n = host.findViewById(R.id.tv_name);
                return n != null && ((TextView) n).getText().length() > 0;
            }
        });
        shot(host, "mine");

        // Adds a second user who is a driver, with one car and one conveyance loading today at
        // 18:00. This gives the find-trucks list a row to show and open.
        synchronized (store) {
            Store.User d = store.newUser("13700000001");
            d.type = "2";
            d.authStatus = "1";
            d.nick = "李师傅";
            Store.Car car = new Store.Car();
            car.id = store.nextId();
            car.userId = d.id;
            car.plateno = "苏D12345";
            car.length = "6.8";
            car.model = "3";
            car.carLoad = "10";
            store.cars.add(car);
            Store.Conveyance c = new Store.Conveyance();
            c.id = store.nextId();
            c.userId = d.id;
            c.carId = car.id;
            c.createTime = Store.now();
            c.loadTime = Store.today() + " 18:00:00";
            c.start_ssq = c.startPlace = "江苏省常州市天宁区";
            c.startLon = "119.971512";
            c.startLat = "31.784906";
            c.end_ssq = c.endPlace = "江苏省南京市雨花台区";
            c.endLon = "118.798042";
            c.endLat = "31.968789";
            store.conveyances.add(c);
        }
        final Activity trucks = open(new Intent(host, SupplyConveyanceListActivity.class));
        // PullToRefreshEmptyRecyclerView wraps the real RecyclerView. The count and the view
        // holders are read from that inner view.
        final RecyclerView rv = ((PullToRefreshEmptyRecyclerView) trucks.findViewById(R.id.recycler)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() > 0;
            }
        });
        // Lays out the rows, so position 0 has a view holder for the click below.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        shot(trucks, "find-trucks");
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        final Activity truck;
        synchronized (store) { // 布局完成后后端才应答
            truck = open(shadowOf(trucks).getNextStartedActivity());
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) truck.findViewById(R.id.tv_detail_plateno)).length() > 0;
            }
        });
        shot(truck, "truck-detail");

        synchronized (store) {
            // One credit of 500 and one debit of 120. The wallet screen waits for exactly two
            // records, so any other wallet entry for this user would keep it waiting until it
            // times out.
            store.wallet(me, new BigDecimal("500"), "充值");
            store.wallet(me, new BigDecimal("-120"), "支付运费");
        }
        final Activity wallet = open(new Intent(host, MineWalletActivity.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) wallet.findViewById(R.id.recycler)).getAdapter().getItemCount() == 2;
            }
        });
        shot(wallet, "wallet");

        Store.Waybill w;
        // Builds a waybill between this shipper's new supply and a new driver's conveyance.
        // Freight and deposit are both marked paid, and there is one event each for the shipper
        // and the driver. The detail screen is expected to show the status "待提货".
        synchronized (store) {
            Store.User d = store.newUser("13900000009");
            d.type = "2";
            d.nick = "张师傅";
            Store.Car car = new Store.Car();
            car.id = store.nextId();
            car.userId = d.id;
            car.plateno = "豫A12345";
            store.cars.add(car);
            Store.Supply sp = new Store.Supply();
            sp.id = store.nextId();
            sp.userId = me.id;
            sp.goods = "钢材";
            sp.loadTime = "2026-12-20 08:00";
            sp.start_ssq = sp.startPlace = "河南省郑州市金水区";
            sp.end_ssq = sp.endPlace = "山东省济南市历下区";
            sp.carLength = "6.8";
            sp.carModels = "3";
            sp.weights = "10";
            sp.dulk = "20";
            sp.freight = new BigDecimal(1000);
            sp.sjPrice = new BigDecimal(900);
            store.supplies.add(sp);
            Store.Conveyance c = new Store.Conveyance();
            c.id = store.nextId();
            c.userId = d.id;
            c.carId = car.id;
            store.conveyances.add(c);
            w = store.newWaybill(sp, c, 4);
            w.freightPaid = w.depositPaid = true;
            store.event(w, me.id, "货主已支付运费1000元, 等待司机交押金", null);
            store.event(w, d.id, "司机已交押金, 等待提货", null);
        }
        // The activity is built through its controller rather than open(), because that keeps a
        // handle for destroying it after the shot.
        ActivityController<WayBillNewActivity> detailController = Robolectric.buildActivity(WayBillNewActivity.class,
                new Intent(host, WayBillNewActivity.class).putExtra("data", w.id).putExtra("status", w.state)).setup();
        final Activity detail = detailController.get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "待提货".equals(((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
            }
        });
        shot(detail, "waybill-detail");
        detailController.destroy(); // 停止 5 秒刷新
        shot(open(new Intent(host, SettingActivity.class)), "settings");

        // Two users who name this shipper as inviter, one driver and one shipper, each with one
        // award. The records screen waits for exactly these two bonus rows.
        synchronized (store) {
            Store.User d = store.newUser("13900000011");
            d.type = "2";
            d.nick = "张师傅";
            d.inviterId = me.id;
            Store.User s = store.newUser("13900000012");
            s.type = "1";
            s.nick = "李老板";
            s.inviterId = me.id;
            store.award(me, d, "1", Store.AWARD_FIRST);
            store.award(me, s, "1", Store.AWARD_FIRST);
        }
        final Activity records = open(new Intent(host, InvitationRecordActivity.class));
        final PullToRefreshEmptyRecyclerView bonus = (PullToRefreshEmptyRecyclerView) records.findViewById(R.id.recycler_bonus);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return bonus.getRefreshableView().getAdapter().getItemCount() == 2;
            }
        });
        shot(records, "invitation-records");

        // 司机: 找货和发布车源
        final Store.User driver = login("13900000021", "2");
        synchronized (store) {
            Store.User h = store.newUser("13800000009");
            h.type = "1";
            h.nick = "张货主";
            // Each row lists goods, start place, start longitude and latitude, end place, end
            // longitude and latitude, car length and car models. The loop below copies them by
            // those indexes.
            String[][] supplies = {{"钢材", "上海市黄浦区", "121.47", "31.23", "杭州市西湖区", "120.15", "30.27", "6.8", "2"},
                    {"家电", "上海市浦东新区", "121.54", "31.22", "南京市鼓楼区", "118.77", "32.07", "4.2", "3"}};
            for (String[] r : supplies) {
                Store.Supply sp = new Store.Supply();
                sp.id = store.nextId();
                sp.userId = h.id;
                sp.goods = r[0];
                sp.startPlace = sp.start_ssq = r[1];
                sp.startLon = r[2];
                sp.startLat = r[3];
                sp.endPlace = sp.end_ssq = r[4];
                sp.endLon = r[5];
                sp.endLat = r[6];
                sp.carLength = r[7];
                sp.carModels = r[8];
                sp.weights = "10";
                sp.dulk = "20";
                sp.loadTime = Store.today() + " 14:00:00";
                sp.freight = new BigDecimal(1200);
                sp.sjPrice = new BigDecimal(1080);
                sp.createTime = Store.now();
                store.supplies.add(sp);
            }
            // This is the only car stored for the new driver. The capacity screen below waits for
            // exactly one row.
            Store.Car car = new Store.Car();
            car.id = store.nextId();
            car.userId = driver.id;
            car.plateno = "沪A12345";
            car.length = "6.8";
            car.model = "2";
            car.carLoad = "8";
            store.cars.add(car);
        }
        final Activity goods = open(new Intent(host, ConveyanceSupplyListActivity.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The check is at least two rather than exactly two, because the store already
                // holds the supply seeded earlier.
                return ((RecyclerView) goods.findViewById(R.id.recyclerview)).getAdapter().getItemCount() >= 2;
            }
        });
        shot(goods, "find-goods");
        final Activity create = open(new Intent(host, ConveyanceCreateActivity.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) create.findViewById(R.id.recycler)).getAdapter().getItemCount() == 1;
            }
        });
        shot(create, "publish-capacity");
    }

    /** 清单中的启动界面 */
    static Intent getLauncher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.garvenix.client.freight");
        String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        return new Intent(main).setClassName("com.garvenix.client.freight", name);
    }
}
