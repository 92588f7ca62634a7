/*
 * Robolectric tests for shared screens and helpers. They cover the web pages for the bundled
 * agreements, the car-length and car-model pickers fed by dictionary sync, Chinese number words,
 * the confirm-then-call helper and two widgets. asset reads a bundled file, so a test can check
 * that the HTML calls the javatojs bridge that WebActivity supplies. The dictionary test runs
 * DicSyncService by hand from the Intent that LoginActivity starts. It then reads the result both
 * through DicsBean and through the pickers.
 */
package com.garvenix.client.freight.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.AppTest;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.base.view.activity.CarLengthActivity;
import com.garvenix.client.freight.base.view.activity.CarModeActivity;
import com.garvenix.client.freight.base.view.activity.HostActivity;
import com.garvenix.client.freight.base.view.activity.LoginActivity;
import com.garvenix.client.freight.base.view.activity.WebActivity;
import com.garvenix.client.freight.base.view.adapter.RecyclerMineAdapter;
import com.garvenix.client.freight.base.view.widget.CJRow.ARResponse;
import com.garvenix.client.freight.base.view.widget.CJRow.CJRow;
import com.garvenix.client.freight.base.view.widget.CJRow.CustomCJRowAdapter;
import com.garvenix.client.freight.service.DicSyncService;
import com.garvenix.client.freight.utils.dic.impl.Field;
import com.garvenix.client.freight.utils.dic.impl.Table;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class ToolsTest extends AppTest {

    /**
     * Reads a whole asset as one UTF-8 string. The \A delimiter matches only at the start of
     * input, so next returns everything; an empty asset makes next throw NoSuchElementException.
     */
    static String asset(Activity a, String name) throws Exception {
        InputStream in = a.getAssets().open(name);
        // Closing the Scanner also closes the asset stream.
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    @Test
    public void rulesPagesShowBundledHtmlWithTextFromTheBridge() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement link on the login screen opens WebActivity for the registration text.
        login.findViewById(R.id.tv_protocol).performClick();
        WebActivity reg = (WebActivity) next(login);
        WebView web = (WebView) reg.findViewById(R.id.webview);
        assertEquals("用户注册协议", reg.getSupportActionBar().getTitle().toString());
        // The page loads from the bundled assets and pulls its text by calling
        // javatojs.getPrivate(). The object registered under that name returns reg_rule.
        assertEquals("file:///android_asset/html/reg.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(asset(reg, "html/reg.html").contains("javatojs.getPrivate()"));
        assertEquals(reg.getString(R.string.reg_rule), ((WebActivity) shadowOf(web).getJavascriptInterface("javatojs")).getPrivate());

        // The type extra "pay" picks the payment agreement page and the pay_rule text instead.
        WebActivity pay = start(WebActivity.class, new Intent().putExtra("type", "pay"));
        web = (WebView) pay.findViewById(R.id.webview);
        assertEquals("支付服务协议", pay.getSupportActionBar().getTitle().toString());
        assertEquals("file:///android_asset/html/pay.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(asset(pay, "html/pay.html").contains("javatojs.getPrivate()"));
        assertEquals(pay.getString(R.string.pay_rule), pay.getPrivate());
    }

    @Test
    public void dictionariesSyncedAtLoginFeedTheLengthAndModelPickers() throws Exception {
        // Nothing has been synced yet, so the length dictionary starts empty.
        assertTrue(DicsBean.load("car-length").getDics().isEmpty());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Creating the login screen starts DicSyncService. Robolectric only records the Intent, so
        // the test runs the service itself.
        Intent sync = shadowOf(login).getNextStartedService();
        assertEquals(DicSyncService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildIntentService(DicSyncService.class, sync).create().handleIntent();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !DicsBean.load("car-length").getDics().isEmpty() && !DicsBean.load("car-model").getDics().isEmpty();
            }
        });
        // There are 7 car lengths, and the entry at index 2 carries the load note 载重8-10吨.
        assertEquals(7, DicsBean.load("car-length").getDics().size());
        assertEquals("载重8-10吨", DicsBean.load("car-length").getDics().get(2).getAttr());

        CarLengthActivity length = start(CarLengthActivity.class, null);
        RecyclerView rows = (RecyclerView) length.findViewById(R.id.recycler);
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals("6.8米", text(rows.getChildAt(2), R.id.tv_content));
        // Tapping row 2 (6.8米) finishes the picker with RESULT_OK and puts the chosen DicBean, key
        // 6.8, under "data".
        rows.getChildAt(2).performClick();
        assertTrue(length.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(length).getResultCode());
        assertEquals("6.8", ((DicsBean.DicBean) shadowOf(length).getResultIntent().getSerializableExtra("data")).getKey());

        CarModeActivity model = start(CarModeActivity.class, null);
        rows = (RecyclerView) model.findViewById(R.id.recycler);
        assertEquals("厢式车", text(rows.getChildAt(2), R.id.tv_content));
        rows.getChildAt(2).performClick();
        // The model picker works the same way: row 2 is 厢式车, with key 3.
        assertEquals("3", ((DicsBean.DicBean) shadowOf(model).getResultIntent().getSerializableExtra("data")).getKey());
        // No view has focus here, which is the case closeInputKeyboard must survive.
        assertNull(model.getCurrentFocus());
        ActivityUtils.closeInputKeyboard(model); // 无焦点时不崩溃
    }

    @Test
    public void chineseNumeralsWriteOneZeroPerGapAndNoneAtTheEnd() {
        // Writes one 零 per run of zeros inside the number (1001 → 一千零一) and none for trailing
        // zeros (100 → 一百). 一 is kept before 十 (10 → 一十), and 0 alone gives 零.
        assertEquals("二百零五", StringUtils.toChinese("205"));
        assertEquals("一百", StringUtils.toChinese("100"));
        assertEquals("一十", StringUtils.toChinese("10"));
        assertEquals("一千零一", StringUtils.toChinese("1001"));
        assertEquals("一十万零五百", StringUtils.toChinese("100500"));
        assertEquals("零", StringUtils.toChinese("0"));
    }

    @Test
    public void callAsksFirstThenDialsOrCalls() {
        login("13800000040", "1");
        HostActivity h = start(HostActivity.class, null);
        shadowOf(h).clearNextStartedActivities(); // 定位权限请求
        // Without CALL_PHONE, confirming only opens the dialer with ACTION_DIAL, and cancelling
        // starts nothing.
        ActivityUtils.callTo(h, "13900000041");
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否呼叫此车主") != null);
        clickDialog("取消");
        assertNull(shadowOf(h).getNextStartedActivity());

        ActivityUtils.callTo(h, "13900000041");
        clickDialog("呼叫");
        Intent dial = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000041", dial.getDataString());

        // Once CALL_PHONE is granted, the same confirmation places the call directly with
        // ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ActivityUtils.callTo(h, "13900000041");
        clickDialog("呼叫");
        assertEquals(Intent.ACTION_CALL, shadowOf(h).getNextStartedActivity().getAction());

        // 我的页菜单: 一键呼叫客服, 不再确认
        tab(h, 2).performClick();
        ShadowLooper.idleMainLooper();
        // The mine tab's contact menu item calls the hotline at once with ACTION_CALL, and no
        // confirmation dialog is clicked.
        shadowOf(h).clickMenuItem(R.id.action_contact);
        Intent hotline = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, hotline.getAction());
        assertEquals("tel:4000000000", hotline.getDataString());
    }

    @Test
    public void wrappedFormRowsFitTheirTextAndRowsInsertWhereAsked() {
        final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CJRow form = new CJRow(a);
        Table t = new Table();
        t.addField(new Field("x", "行", 1, 0, 0, false));
        // The form has one field x, whose value 1 comes from the JSON reply.
        form.setAdapter(new CustomCJRowAdapter(a, form, t, new ARResponse("{\"data\":{\"x\":\"1\"}}")) {
            // Rows come from this override as bare TextViews with no height set, so the form's
            // measured height depends on how it sizes such rows.
            public View getView(int position, View convertView, ViewGroup parent) {
                return new TextView(a); // 没有设定高度的行
            }
        });
        form.setLayoutParams(new ViewGroup.MarginLayoutParams(480, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The form is measured at exactly 480 wide with no height limit, and the one-row result
        // must come out shorter than 480.
        form.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(form.getMeasuredHeight() < 480);

        RecyclerMineAdapter grid = new RecyclerMineAdapter(a, new ArrayList<>(Arrays.asList("10", "15")));
        // addItem with position 0 inserts before the existing items: [10, 15] → [18, 10, 15].
        grid.addItem("18", 0);
        assertEquals(Arrays.asList("18", "10", "15"), grid.getDatas());
    }
}
