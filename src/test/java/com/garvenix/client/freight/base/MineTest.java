/*
 * Robolectric tests for the mine tab and for logging out, using AppTest's backend store and
 * HostTest.exits. The profile tests compare what the tab shows from the locally saved UserBean
 * with what it shows after the backend's user-info reply. They hold the store lock to choose when
 * that reply may arrive. The logout test follows the chain from the avatar to the settings screen,
 * back to the host with a result, and on to a fresh login screen.
 */
package com.garvenix.client.freight.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.Store;

import com.garvenix.client.core.utils.FileManager;
import com.garvenix.client.freight.AppTest;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.base.view.activity.HostActivity;
import com.garvenix.client.freight.base.view.activity.LoginActivity;
import com.garvenix.client.freight.business.mine.view.activity.SettingActivity;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

public class MineTest extends AppTest {

    @Test
    public void profileShowsStoredUserThenRefreshesFromBackend() throws Exception {
        Store.User u = login("13800000030", "1");
        // The backend profile differs from the local one below, so each value on screen shows
        // which source it came from.
        synchronized (store) {
            u.nick = "老王";
            u.score = 35;
            u.balance = new BigDecimal("12.5");
        }
        UserBean local = UniApplication.getInstance().getUserInfo();
        local.setCountXD("5");
        local.setCountWY("1");
        local.setIntegral("7");
        local.setBalance("3");
        // Local counts 5 and 1, points 7 and balance 3 are saved so the first render has data of
        // its own.
        local.save();

        final HostActivity h;
        synchronized (store) { // 后端先不应答
            // While the lock is held, only local data is on screen. The mobile is masked to its
            // first 3 and last 4 digits: 13800000030 → 138****0030.
            h = openMine();
            assertEquals("138****0030", text(h, R.id.tv_name));
            assertEquals("下单 5 次 · 违约 1 次", text(h, R.id.tv_tip));
            assertEquals("7\n积分", text(h, R.id.tv_integral));
        }
        // After the lock is released, the backend reply replaces the name, counts, points and
        // wallet.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "老王".equals(text(h, R.id.tv_name));
            }
        });
        // The reply's counts are shown, not the local 5 and 1.
        assertEquals("下单 0 次 · 违约 0 次", text(h, R.id.tv_tip));
        assertEquals("35\n积分", text(h, R.id.tv_integral));
        assertEquals("12.5\n钱包(元)", text(h, R.id.tv_wallet));
        // The reply is also saved as the current user.
        assertEquals("老王", UniApplication.getInstance().getUserInfo().getNickname());
    }

    /** 用户信息应答到达时主界面已关闭: 只存下用户 */
    @Test
    public void profileReplyAfterLeavingIsOnlyStored() throws Exception {
        Store.User u = login("13800000031", "1");
        synchronized (store) {
            u.nick = "老李";
            // The host is built, switched to the mine tab and destroyed while the lock is held, so
            // the user-info reply can only arrive after the host is gone.
            ActivityController<HostActivity> c = Robolectric.buildActivity(HostActivity.class).setup();
            tab(c.get(), 2).performClick();
            ShadowLooper.idleMainLooper();
            c.pause().stop().destroy();
        }
        // The late reply is still saved: the stored nickname becomes 老李.
        waitFor(() -> "老李".equals(UniApplication.getInstance().getUserInfo().getNickname()));
    }

    /** 退出: 设置页清掉用户并回传 quit, 我的页打开登录页并结束进程, 下次打开显示登录表单 */
    @Test
    public void logOutLeavesTheAppLoggedOut() throws Exception {
        login("13800000032", "1");
        final HostActivity h = openMine();
        // Tapping the avatar opens settings. Its Intent is kept so the result can be delivered
        // back to the host later.
        h.findViewById(R.id.iv_header).performClick();
        final Intent toSetting = shadowOf(h).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), toSetting.getComponent().getClassName());

        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
        // Logout clears the logged-in state and the saved UserBean file, then finishes with
        // RESULT_OK.
        s.findViewById(R.id.btn_logout).performClick();
        assertTrue(s.isFinishing());
        final ShadowActivity ss = shadowOf(s);
        assertEquals(Activity.RESULT_OK, ss.getResultCode());
        assertFalse(UniApplication.getInstance().hasLogin());
        assertNull(FileManager.loadData(s, UserBean.class)); // 新进程也读不到用户

        // Delivering the settings result makes the host call System.exit, which exits catches. The
        // host also finishes and starts LoginActivity.
        assertTrue(HostTest.exits(new Runnable() {
            public void run() {
                shadowOf(h).receiveResult(toSetting, Activity.RESULT_OK, ss.getResultIntent());
            }
        }));
        assertTrue(h.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());

        // A new login screen stays open and shows its form, since no user remains.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }
}
