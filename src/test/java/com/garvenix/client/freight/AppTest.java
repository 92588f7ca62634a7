/*
 * Base for app tests. Before each test it starts a FreightServer and points the app's ApiUrl.HOST
 * and the JVM's HTTP proxy properties at that server's port. After each test it cancels
 * outstanding requests, drains the main looper and stops the server. The helpers drive the
 * Robolectric main looper themselves. waitFor polls a condition while idling the looper, because
 * the backend replies on other threads and their callbacks only run when the looper is idled. The
 * other helpers find views by id or text, click, drag, pick images and open screens, each idling
 * the looper so that results are visible right after the call.
 */
package com.garvenix.client.freight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import backend.FreightServer;
import backend.Store;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.freight.base.model.TipTemp;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.base.view.activity.HostActivity;
import com.garvenix.client.freight.utils.dic.impl.Field;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 测试基类: 每个测试启动一个本机后端, 应用指向它 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Recreated for each test, so no backend data carries over between tests.
     */
    protected FreightServer server;
    /**
     * The server thread reads and writes this same store. Tests change it or read it only inside
     * synchronized(store).
     */
    protected Store store;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed, and the port actually bound is read back through port().
        server = FreightServer.start(0);
        store = server.store;
        ApiUrl.HOST = "http://127.0.0.1:" + server.port();
        // Requests that honour the JVM proxy settings and address another host are sent to the
        // local server as well.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        // 测试结束后才到的应答不再回调: 它会落进下一个测试, 去画已经不在的界面
        RequestManager.getInstance().cancelAll();
        // 执行排队的任务(如按钮防抖的恢复), 以免影响下一个测试
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** 后端暂不可达 (on=false) 或恢复: 之间的请求以网络错误结束 */
    protected void online(boolean on) {
        // Port 1 stands for a backend with nothing listening. The app's host and the proxy port
        // both switch, so both request paths fail until online(true) restores them.
        String port = String.valueOf(on ? server.port() : 1);
        ApiUrl.HOST = "http://127.0.0.1:" + port;
        System.setProperty("http.proxyPort", port);
    }

    /** 运行主线程直到条件成立(后端在另一个线程应答) */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives the condition up to 15 s. Each round first drains the main looper, so callbacks
        // posted by a response run before the check. The sleep gives the server thread time to
        // reply. An exception thrown by the condition ends the wait at once.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** 等待最后一个提示出现 */
    public static String waitToast() throws Exception {
        // The toast record is cleared only by click(), so after a click this waits for a toast
        // raised by that click.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** 在后端建一个已登录用户 (type "1" 货主, "2" 司机), 并存为本机用户 */
    protected Store.User login(String mobile, String type) {
        Store.User u;
        // The backend user is created already authenticated (authStatus "1"). The same id, phone,
        // type and code are then saved as the local user, so screens opened next start out logged
        // in as that user.
        synchronized (store) {
            u = store.newUser(mobile);
            u.type = type;
            u.authStatus = "1";
        }
        UserBean bean = UniApplication.getInstance().getUserInfo();
        bean.setUserId(u.id);
        bean.setPhone(mobile);
        bean.setType(type);
        bean.setIcode(u.icode);
        bean.setAuthStatus("1");
        bean.save();
        return u;
    }

    /** 后端最后一张支付宝/微信支付单 */
    protected Store.Order lastOrder() {
        // Throws if no order has been created yet.
        return store.orders.get(store.orders.size() - 1);
    }

    protected static <T extends Activity> T start(Class<T> clz, Intent intent) {
        return Robolectric.buildActivity(clz, intent).setup().get();
    }

    /** 启动下一个被打开的界面 */
    @SuppressWarnings("unchecked")
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity((Class<Activity>) shadowOf(intent).getIntentClass(), intent).setup().get();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 点击(先清掉旧提示, waitToast 等的是这次点击之后的提示) */
    protected static void click(View v) {
        // Work queued by earlier steps runs first, so any toast it raises is cleared before the
        // click.
        ShadowLooper.idleMainLooper();
        ShadowToast.reset();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** CJRow 表单里字段 name 的一行(隐藏的行不在其中) */
    protected static View cjRow(Activity a, String name) {
        // Runs 50 ms of the main looper so the form rows are built. Only direct children of cjrow
        // are checked, and a row matches when its tag is a Field with that field name. Null means
        // no such visible row.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        ViewGroup g = (ViewGroup) a.findViewById(R.id.cjrow);
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c.getTag() instanceof Field && name.equals(((Field) c.getTag()).getFieldName())) return c;
        }
        return null;
    }

    /** 视图树中显示着 text 的文字视图, 可点的优先 */
    protected static View find(View v, String text) {
        // Two depth-first passes over the tree. The first accepts only clickable views, the second
        // any view. So when a label and a button both read "OK", the button is returned. The text
        // must match exactly and the view must be shown.
        View f = find(v, text, true);
        return f != null ? f : find(v, text, false);
    }

    private static View find(View v, String text, boolean clickable) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()
                && (!clickable || v.isClickable())) return v;
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and the
        // method returns null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text, clickable);
            if (f != null) return f;
        }
        return null;
    }

    /** 正显示的最后一个对话框里写着 text 的视图 */
    protected static View inDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no dialog, when the latest one is closed, or when it has no view with
        // the text.
        return d == null || !d.isShowing() ? null : find(d.getWindow().getDecorView(), text);
    }

    /** 点 root 里写着 text 的视图; 返回找到没有 */
    protected static boolean clickText(View root, String text) {
        View v = find(root, text);
        if (v != null) v.performClick();
        // The looper runs for 50 ms even when nothing was found, so the caller always sees settled
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return v != null;
    }

    /** 点正显示的最后一个对话框里写着 text 的按钮 */
    protected static void clickDialog(String text) {
        View b = inDialog(text);
        // Unlike clickText, a missing button fails the test at once.
        if (b == null) throw new AssertionError("no button " + text);
        b.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** 最后弹出的 PopupWindow */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 等列表有 n 行, 再排版 */
    protected static void waitRows(final RecyclerView rv, final int n) throws Exception {
        // The count must be exactly n. The extra idle then lays the new rows out, so row() or
        // getChildAt can reach them.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFinish(Activity a) throws Exception {
        waitFor(a::isFinishing);
    }

    /** 手指按下, 竖直拖动 dy, 停住后抬起 */
    protected static void drag(View v, float dy) {
        // The touch starts at half the view's height, at x = 50. For a height of 400 and a dy of
        // 300 the points are 200, 230 and 500, with the lift also at 500. The event times are
        // offsets of 0, 300, 600 and 1200 ms from now, written into the events rather than waited
        // out.
        float y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + dy / 10, y + dy, y + dy};
        long[] ts = {0, 300, 600, 1200};
        for (int i = 0; i < 4; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + ts[i], actions[i], 50, ys[i], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** 地图选点界面返回的地点 */
    protected static TipTemp place(String name, String lon, String lat) {
        TipTemp t = new TipTemp();
        // The id is built from the longitude alone, so two places with the same longitude get the
        // same id. The name is used as both name and district.
        t.setID("P" + lon);
        t.setName(name);
        t.setDistrict(name);
        t.setLongitude(lon);
        t.setLatitude(lat);
        return t;
    }

    /** 列表滚到第 i 行并排版, 返回这一行 */
    protected static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        // Scrolling only takes effect after layout, so the looper runs before the holder is looked
        // up. Null means the row is still not bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    /** 相册(库里的选图界面)选中一张小图: 交回 a 最后发出的选图请求 */
    protected static File pickImage(Activity a, String name) throws Exception {
        // Writes a 40×30 JPEG to the activity's cache directory and uses it as the chosen picture.
        File f = new File(a.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // Fails if a's latest request for a result was not for the photo picker.
        if (!BGAPhotoPickerActivity.class.getName().equals(pick.intent.getComponent().getClassName())) throw new AssertionError(pick.intent.toString());
        ArrayList<String> chosen = new ArrayList<String>();
        chosen.add(f.getPath());
        // The result is delivered as if the picker returned OK with one path under
        // "EXTRA_SELECTED_IMAGES", so a's onActivityResult receives the file.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", chosen));
        return f;
    }

    /** 主界面底部的第 i 个标签 */
    protected static View tab(Activity h, int i) {
        return ((TabWidget) h.findViewById(android.R.id.tabs)).getChildTabViewAt(i);
    }

    /** 打开主界面, 切到"我的"页 */
    protected static HostActivity openMine() {
        // Passing a null intent builds the host activity with a default launch intent.
        HostActivity h = start(HostActivity.class, null);
        tab(h, 2).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(h).clearNextStartedActivities(); // 丢开定位权限的请求
        return h;
    }

    /** "我的"页格子里点写着 label 的一项, 启动它打开的界面 */
    protected static Activity mineEntry(String label) {
        HostActivity h = openMine();
        RecyclerView grid = (RecyclerView) h.findViewById(R.id.recycler);
        // Rows are scrolled into view one at a time from index 0 until one has a tv_content equal
        // to label. That row is clicked, and next() builds the activity it started. Nothing else
        // ends the loop.
        for (int i = 0; ; i++) {
            View item = row(grid, i);
            if (label.equals(text(item, R.id.tv_content))) {
                item.performClick();
                return next(h);
            }
        }
    }
}
