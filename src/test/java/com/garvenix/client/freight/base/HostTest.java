/*
 * Robolectric tests for the host screen, which holds the home, message and mine tabs, run against
 * the in-process backend store inherited from AppTest. Each test logs in a user with its own
 * mobile number and starts HostActivity. It then drives tabs, key presses, location callbacks or
 * push messages and checks what the screen and the store show. Blocks synchronized on store hold
 * the backend's replies back until the block ends, so the code inside sees the screen before any
 * reply lands; waitFor then waits for the asynchronous result. exits turns System.exit into a
 * returned flag, and MineTest reuses it.
 */
package com.garvenix.client.freight.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TabWidget;

import backend.Store;

import com.amap.api.location.AMapLocation;
import com.garvenix.client.core.utils.SPUtil;
import com.garvenix.client.freight.AppTest;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.MyUmengMessageHandler;
import com.garvenix.client.freight.base.view.activity.HostActivity;
import com.garvenix.client.freight.base.view.fragment.HomeFragment;
import com.garvenix.client.freight.base.view.fragment.MessageFragment;
import com.garvenix.client.freight.base.view.fragment.MineFragment;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.security.Permission;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class HostTest extends AppTest {

    /**
     * Returns the resource id that the given tab's image drawable was created from, read through
     * the Robolectric shadow. Tests compare it with R.drawable ids to tell the ringing icon from
     * the plain one.
     */
    static int icon(HostActivity h, int i) {
        return shadowOf(((ImageView) tab(h, i).findViewById(R.id.tab_iv_image)).getDrawable()).getCreatedFromResId();
    }

    /** 运行一段会调用 System.exit 的代码, 拦下退出; 返回是否要求了退出 */
    static boolean exits(Runnable r) {
        // Keeps the current manager so the finally block can put it back whatever r does. If the
        // custom manager stayed installed, every later System.exit would turn into an exception.
        SecurityManager old = System.getSecurityManager();
        // Both checkPermission overloads allow everything, so the exit check is the only one that
        // differs from having no manager.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkPermission(Permission p, Object context) {
            }

            // System.exit asks checkExit before the JVM stops. Throwing here unwinds out of r
            // instead, and the catch below reports it as true.
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            r.run();
            return false;
        } catch (SecurityException e) {
            // Any SecurityException that leaves r counts as an exit request, not only the one
            // thrown by checkExit.
            return true;
        } finally {
            System.setSecurityManager(old);
        }
    }

    @Test
    public void threeTabsAndUpdateDialogWhenBackendHasNewerVersion() throws Exception {
        login("13800000010", "1");
        // Sets a backend version the test expects to be newer than the installed app, so the host
        // shows the update dialog once the version reply is handled.
        store.appVersion = "99.0";
        final HostActivity h;
        synchronized (store) { // 应答都在切换标签之后才到
            h = start(HostActivity.class, null);
            assertEquals(3, ((TabWidget) h.findViewById(android.R.id.tabs)).getTabCount());
            assertEquals("首页", text(tab(h, 0), R.id.tab_tv_content));
            assertEquals("消息", text(tab(h, 1), R.id.tab_tv_content));
            assertEquals("我的", text(tab(h, 2), R.id.tab_tv_content));
            // Fragments are tagged with their tab's string resource id turned into text, so the
            // lookup builds the same tag with + "".
            assertTrue(h.getSupportFragmentManager().findFragmentByTag(R.string.host_tab_main + "") instanceof HomeFragment);
            tab(h, 1).performClick();
            // Idling runs the queued fragment transaction; without it, findFragmentByTag would not
            // yet find the new tab's fragment.
            ShadowLooper.idleMainLooper();
            assertTrue(h.getSupportFragmentManager().findFragmentByTag(R.string.host_tab_message + "") instanceof MessageFragment);
            tab(h, 2).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(h.getSupportFragmentManager().findFragmentByTag(R.string.host_tab_mine + "") instanceof MineFragment);
        }
        // Once the store lock is released the backend answers, and the dialog appears only after
        // that reply reaches the main thread.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更新提示") != null);
        // Drops whatever the host started earlier, so the next started activity is the one the 确定
        // button opens.
        shadowOf(h).clearNextStartedActivities();
        clickDialog("确定");
        // Confirming the update opens the store's appUrl through ACTION_VIEW.
        Intent browser = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(store.appUrl, browser.getDataString());
        Thread.sleep(300); // 其余应答(运单, 未读, 用户信息)到达详细视图已离开的标签
        // Delivers those late replies on the main thread before the test ends.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void backTwiceLeaves() {
        login("13800000011", "1");
        final HostActivity h = start(HostActivity.class, null);
        // The same ACTION_DOWN back event is sent twice, so the host must tell the presses apart
        // by its own state, not by the event.
        final KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only warns with a toast and keeps the activity alive; no exit is
        // attempted.
        assertFalse(exits(new Runnable() {
            public void run() {
                h.dispatchKeyEvent(back);
            }
        }));
        assertEquals("再按一次返回退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(h.isFinishing());
        // A second press, with no clock time passed since the first, finishes the host and calls
        // System.exit, which exits catches.
        assertTrue(exits(new Runnable() {
            public void run() {
                h.dispatchKeyEvent(back);
            }
        }));
        assertTrue(h.isFinishing());
    }

    @Test
    public void locationFixIsStoredAndSent() throws Exception {
        final Store.User u = login("13800000012", "2");
        HostActivity h = start(HostActivity.class, null);
        // A successful fix (error code 0) is fed straight to the host's listener without the real
        // location client.
        AMapLocation loc = new AMapLocation("gps");
        loc.setLatitude(30.25);
        loc.setLongitude(120.125);
        loc.setProvince("浙江省");
        loc.setCity("杭州市");
        loc.setDistrict("西湖区");
        loc.setAddress("浙江省杭州市西湖区文三路1号");
        loc.setErrorCode(0);
        h.mLocationListener.onLocationChanged(loc);
        // Coordinates are stored as text. ssq joins province, city and district, so 浙江省 + 杭州市 +
        // 西湖区 = 浙江省杭州市西湖区, while address is kept whole.
        assertEquals("120.125", SPUtil.getString("lon"));
        assertEquals("30.25", SPUtil.getString("lat"));
        assertEquals("浙江省杭州市西湖区", SPUtil.getString("ssq"));
        assertEquals("浙江省杭州市西湖区文三路1号", SPUtil.getString("address"));
        // The upload reaches the backend on another thread, so the user's fields are read under
        // the store lock.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (store) {
                    return "30.25".equals(u.lat);
                }
            }
        });
        assertEquals("120.125", u.lng);

        // 定位失败不改动已存的位置
        AMapLocation bad = new AMapLocation("gps");
        // Error code 12 is a failed fix. Only lon is checked afterwards, and it still holds
        // 120.125 from the first fix.
        bad.setErrorCode(12);
        h.mLocationListener.onLocationChanged(bad);
        assertEquals("120.125", SPUtil.getString("lon"));
    }

    @Test
    public void locationStopsWhenTheHostCloses() throws Exception {
        login("13800000014", "2");
        // Granting these permissions up front lets setup start the location client, which the next
        // assertion expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        final ActivityController<HostActivity> c = Robolectric.buildActivity(HostActivity.class).setup();
        assertTrue(c.get().mLocationClient.isStarted());
        // Stopping is asynchronous, so destroy is followed by a wait rather than an immediate
        // assertion.
        c.pause().stop().destroy();
        waitFor(() -> !c.get().mLocationClient.isStarted()); // 定位线程停下
    }

    @Test
    public void unreadRingsMessageTabOpeningItReadsAllAndPushRingsAgain() throws Exception {
        Store.User u = login("13800000013", "1");
        // One unread message is seeded under the lock, so no backend thread sees the list half
        // built.
        synchronized (store) {
            store.message(u.id, "运单1动态", "司机已提货");
        }
        final HostActivity h = start(HostActivity.class, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Tab 1 switches to the ringing icon once the unread query reports a message.
                return icon(h, 1) == R.drawable.host_bottom_ring;
            }
        });
        Thread.sleep(300); // 首页 onResume 的第二次未读查询也已应答
        ShadowLooper.idleMainLooper();

        tab(h, 1).performClick();
        ShadowLooper.idleMainLooper();
        // Opening the message tab swaps back to the plain icon at once, before the backend has
        // marked anything read.
        assertEquals(R.drawable.host_bottom_2, icon(h, 1));
        // Opening the tab also has the backend mark the messages read; the flag is read under the
        // store lock.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (store) {
                    return store.messages.get(0).read;
                }
            }
        });
        // The list belongs to the fragment shown in contentFrame, and its rows fill in after the
        // message reply arrives.
        final RecyclerView list = (RecyclerView) h.findViewById(R.id.contentFrame).findViewById(R.id.recycler);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
        assertEquals("运单1动态", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("司机已提货", text(list.getChildAt(0), R.id.tv_content));

        // The push alias stored under umeng_push / alias_SLHY must equal the backend user id.
        assertEquals(u.id, h.getSharedPreferences("umeng_push", 0).getString("alias_SLHY", null)); // 推送别名
        assertTrue(PushAgent.getInstance(h).getMessageHandler() instanceof MyUmengMessageHandler);
        UMessage msg = new UMessage();
        msg.title = "运单1动态";
        msg.text = "司机已送达";
        // Handing a notification to the registered handler, as a push delivery would, rings tab 1
        // again once the main looper runs.
        PushAgent.getInstance(h).getMessageHandler().dealWithNotificationMessage(h, msg);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.host_bottom_ring, icon(h, 1));
    }
}
