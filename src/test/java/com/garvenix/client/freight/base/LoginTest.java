/*
 * Robolectric tests for the splash screen, the login form and the shortcut taken by an already
 * logged-in user, all against AppTest's backend store. form builds a set-up LoginActivity and
 * fills its mobile and code fields. The tests then press the code link (tv_verifiy) or the login
 * button. They check the toasts, the codes and users the backend stored, and the activity started
 * next. The splash delay is stepped with ShadowLooper instead of real time.
 */
package com.garvenix.client.freight.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.Store;

import com.garvenix.client.core.utils.CountDownUtil;
import com.garvenix.client.core.utils.SPUtil;
import com.garvenix.client.freight.AppTest;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.view.activity.HostActivity;
import com.garvenix.client.freight.base.view.activity.LaunchActivity;
import com.garvenix.client.freight.base.view.activity.LoginActivity;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    LoginActivity form(String phone, String code) {
        // setup runs create, start and resume, so the form is live before its fields are filled.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) a.findViewById(R.id.et_verifiy)).setText(code);
        return a;
    }

    @Test
    public void splashOpensLoginAndFinishes() {
        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Advancing the main looper 2 seconds is enough for the splash to open the login screen
        // and finish itself.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());

        ShadowChoreographer.setPaused(true); // 渐变动画不再推着时钟走
        // The second splash leaves after 1 of its 2 seconds, to check that a stopped splash starts
        // nothing and that it carries on after resuming.
        ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class).setup();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        c.pause().stop(); // 未到两秒就离开
        // Another 2 seconds while stopped still start nothing, so the pending jump does not fire
        // while the splash is stopped.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // After restart and resume, the login screen opens again within 2 seconds.
        c.restart().resume();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedCodeRequestLetsTheUserAskAgain() throws Exception {
        CountDownUtil.getInstance().Stop(CountDownUtil.VERIFIY_TYPE); // 别的测试留下的倒计时
        // CountDownUtil is a shared singleton, so the test waits until its countdown for the code
        // type reads 0 before pressing the link.
        waitFor(() -> CountDownUtil.getInstance().getCountDown(CountDownUtil.VERIFIY_TYPE) == 0);
        // With the backend offline, the code request fails.
        online(false);
        final LoginActivity a = form("13800000004", "");
        a.findViewById(R.id.tv_verifiy).performClick();
        // The link is disabled right after the press. The failed request must enable it again so
        // that another code can be asked for.
        assertFalse(a.findViewById(R.id.tv_verifiy).isEnabled());
        waitFor(() -> a.findViewById(R.id.tv_verifiy).isEnabled());
    }

    @Test
    public void formRefusesBadPhoneAndEmptyCodeWithoutSending() throws Exception {
        // A 4-digit mobile fails the phone check for both the login button and the code link, and
        // both show the same toast.
        LoginActivity a = form("1234", "123456");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.tv_verifiy).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        ((EditText) a.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) a.findViewById(R.id.et_verifiy)).setText("");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling gives any request that was sent time to reach the store, before
        // the test checks that none did.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // No code was issued, no user was created and no screen was opened.
        assertNull(store.smsCode("13800000001"));
        assertTrue(store.users.isEmpty());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void smsCodeThenLoginOpensHost() throws Exception {
        // Spaces in the typed mobile are dropped before sending, because the code is found under
        // 13800000002.
        final LoginActivity a = form("138 0000 0002", "");
        a.findViewById(R.id.tv_verifiy).performClick();
        assertEquals("验证码已发送", waitToast());
        assertFalse(a.findViewById(R.id.tv_verifiy).isEnabled());
        String code = store.smsCode("13800000002");
        ((EditText) a.findViewById(R.id.et_verifiy)).setText("000000".equals(code) ? "111111" : "000000");
        a.findViewById(R.id.btn_login).performClick();
        // The wrong code creates no user. Waiting for more than one toast lets the failure message
        // follow 验证码已发送.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return store.userByMobile("13800000002") == null && ShadowToast.shownToastCount() > 1;
            }
        });
        assertFalse(UniApplication.getInstance().hasLogin());

        ((EditText) a.findViewById(R.id.et_verifiy)).setText(code);
        ShadowLooper.idleMainLooper();
        // The real code logs in: the form finishes and opens the host, and the app keeps the user
        // id and the space-free mobile.
        a.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(HostActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Store.User u = store.userByMobile("13800000002");
        assertEquals(u.id, UniApplication.getInstance().getUserInfo().getUserId());
        assertEquals("13800000002", SPUtil.getString("phone"));
    }

    @Test
    public void loggedInUserSkipsTheForm() {
        login("13800000003", "1");
        // With a user already logged in, the login screen finishes during setup and forwards to
        // the host.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(HostActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
