/*
 * Tests the settings screen's rows and actions, plus the FAQ reached from the mine host's menu.
 * `value` reads a named row's value label. `tap` drains the main looper and clicks a named row.
 * Screens started for a result are built by the test from the started intent, and their results
 * are handed back by hand.
 */
package com.garvenix.client.freight.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import backend.Store;

import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.base.view.activity.HostActivity;
import com.garvenix.client.freight.business.mine.view.activity.*;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 设置(头像, 昵称, 支付密码, 银行卡, 意见反馈, 清除缓存, 检查更新, 关于; 退出见 base.MineTest), 常见问题 */
public class SettingTest extends MineBase {

    static String value(Activity a, String name) {
        return text(cjRow(a, name), R.id.lablevalue);
    }

    static void tap(Activity a, String name) {
        // Work posted by earlier steps, such as refreshing rows or closing dialogs, runs before
        // the click.
        ShadowLooper.idleMainLooper();
        cjRow(a, name).performClick();
    }

    @Test
    public void rowsShowTheUserAndOpenTheirScreens() {
        login("13900000051", "1");
        // The row values come from the local bean, so it is set before the screen starts.
        UserBean bean = UniApplication.getInstance().getUserInfo();
        bean.setNickname("老王");
        bean.setBankcard("6222020200001234");
        bean.setBanktype("工商银行");
        bean.save();
        SettingActivity a = start(SettingActivity.class, null);
        assertEquals("老王", value(a, "nickname"));
        // The head row sits at the very top, and the gap before "about" is larger than the gap
        // between "clear" and "update", so only that group is spaced.
        assertEquals(0, cjRow(a, "head").getTop()); // 组间隔只在"关于"一组之前
        assertTrue(cjRow(a, "about").getTop() - cjRow(a, "update").getBottom() > cjRow(a, "update").getTop() - cjRow(a, "clear").getBottom());
        assertEquals("未设置", value(a, "password"));
        // The bank row shows the bank type plus the last four digits of the card.
        assertEquals("工商银行 (1234)", value(a, "bank"));
        assertEquals("1.0", value(a, "update"));
        tap(a, "password");
        assertEquals(PasswordPayActivity.class.getName(), opened(a));
        tap(a, "bank");
        assertEquals(BankAddActivity.class.getName(), opened(a));
    }

    @Test
    public void avatarIsUploadedAndServedBack() throws Exception {
        Store.User u = login("13900000052", "2");
        SettingActivity a = start(SettingActivity.class, null);
        tap(a, "head");
        // `pickImage` returns the picked file; after the upload, the local head equals the
        // backend's `u.img`.
        File img = pickImage(a, "head");
        assertEquals("头像已更新", waitToast());
        assertEquals(u.img, UniApplication.getInstance().getUserInfo().getHead());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        File got = new File(a.getCacheDir(), "served.jpg");
        // The image is fetched over its served URL; `Files.copy` throws if `served.jpg` already
        // exists in the cache dir, and the bytes must match the picked file exactly.
        try (InputStream in = new URL(ApiUrl.getImgUrl(u.img)).openStream()) {
            Files.copy(in, got.toPath());
        }
        assertArrayEquals(Files.readAllBytes(img.toPath()), Files.readAllBytes(got.toPath()));
    }

    @Test
    public void nicknameIsEditedAndShown() throws Exception {
        Store.User u = login("13900000053", "2");
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity a = c.get();
        tap(a, "nickname");
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        // The edit screen is built from the started intent; an empty define is refused before the
        // nickname is typed.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(edit).clickMenuItem(R.id.action_define);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_content, "李师傅");
        shadowOf(edit).clickMenuItem(R.id.action_define);
        waitFinish(edit);
        assertEquals("李师傅", u.nick);
        // The edit screen's result is handed back, then pause and resume refresh the row; the
        // settings screen itself finishes with `RESULT_OK`.
        shadowOf(a).receiveResult(intent, shadowOf(edit).getResultCode(), null);
        c.pause().resume();
        assertEquals("李师傅", value(a, "nickname"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        Store.User u = login("13900000054", "1");
        SettingActivity a = start(SettingActivity.class, null);
        tap(a, "feedback");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The first `EditText` in the dialog takes the text; the store records content and
        // `userId` in its first feedback entry.
        find(d.getWindow().getDecorView(), EditText.class).setText("希望增加冷链车型");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("感谢您的反馈", waitToast());
        assertEquals("希望增加冷链车型", store.feedbacks.get(0).get("content"));
        assertEquals(u.id, store.feedbacks.get(0).get("userId"));
    }

    @Test
    public void updateCheckClearCacheAndAbout() throws Exception {
        login("13900000055", "1");
        SettingActivity a = start(SettingActivity.class, null);
        // With equal versions the check reports up to date; raising `store.appVersion` to "1.1"
        // brings the update dialog, whose confirm opens `ACTION_VIEW` on `store.appUrl`.
        tap(a, "update");
        assertEquals("已是最新版本", waitToast());
        store.appVersion = "1.1";
        tap(a, "update");
        waitFor(() -> inDialog("更新提示") != null); // 和主界面的版本提示是同一个
        inDialog("确定").performClick();
        ShadowLooper.idleMainLooper();
        Intent browse = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(store.appUrl, browse.getDataString());

        tap(a, "clear");
        // The clear-cache toast is checked without waiting, as it appears synchronously.
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        tap(a, "about");
        AboutActivity about = (AboutActivity) next(a);
        // The about screen loads its title and content from the store asynchronously.
        waitFor(() -> text(about, R.id.tv_title).equals(store.aboutTitle));
        assertEquals(store.aboutContent, text(about, R.id.tv_content));
    }

    @Test
    public void faqListsQuestionsAndAnswers() throws Exception {
        login("13900000056", "1");
        HostActivity h = openMine();
        shadowOf(h).clickMenuItem(R.id.action_question);
        ProblemActivity a = (ProblemActivity) next(h);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler);
        // The list must show one row per `store.faq` entry, and the first row matches the first
        // entry's title and content.
        waitRows(rv, store.faq.size());
        assertEquals(store.faq.get(0).get("title"), text(row(rv, 0), R.id.tv_question));
        assertEquals(store.faq.get(0).get("content"), text(row(rv, 0), R.id.tv_answer));
    }
}
