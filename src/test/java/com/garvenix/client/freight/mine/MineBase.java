package com.garvenix.client.freight.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvenix.client.freight.AppTest;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.CJRow.CJRow;
import com.garvenix.client.freight.utils.dic.impl.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** “我的”各界面测试共用: 列表行、表格行、弹窗、选图 */
public abstract class MineBase extends AppTest {

    static void waitRows(RecyclerView rv, int n) throws Exception {
        waitFor(() -> rv.getAdapter().getItemCount() == n);
    }

    static void waitDone(Activity a) throws Exception {
        waitFor(a::isFinishing);
    }

    /** CJRow 表格中字段 name 的一行(先排版) */
    static View cjRow(Activity a, String name) {
        CJRow cj = (CJRow) a.findViewById(R.id.cjrow);
        cj.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cj.layout(0, 0, 1080, cj.getMeasuredHeight());
        for (int i = 0; i < cj.getChildCount(); i++) {
            View v = cj.getChildAt(i);
            if (v.getTag() instanceof Field && name.equals(((Field) v.getTag()).getFieldName())) return v;
        }
        throw new AssertionError("no row " + name);
    }

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** 点击(按钮防抖: 先让上一次点击恢复) */
    static void click(Activity a, int id) {
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
    }

    /** 界面打开的下一个界面的类名 */
    static String opened(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static View popup() {
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pw != null && pw.isShowing() ? pw.getContentView() : null;
    }

    /** 视图树中第一个 clz 类型的视图 */
    static <T extends View> T find(View v, Class<T> clz) {
        if (clz.isInstance(v)) return clz.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), clz);
            if (t != null) return t;
        }
        return null;
    }

    /** 点显示 text 的文字视图 */
    static void clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
    }
}
