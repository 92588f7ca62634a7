/*
 * Shared helpers for the "mine" screen tests: `opened` reports the class of the next activity
 * started, and `find` searches a view tree depth-first for the first view of a given type.
 */
package com.garvenix.client.freight.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.garvenix.client.freight.AppTest;

/** “我的”各界面测试共用: 打开的界面, 按类型找视图 */
public abstract class MineBase extends AppTest {

    /** 界面打开的下一个界面的类名 */
    static String opened(Activity a) {
        // `getNextStartedActivity` removes the intent it returns, so repeated calls report each
        // started screen in turn; null when nothing was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** 视图树中第一个 clz 类型的视图 */
    static <T extends View> T find(View v, Class<T> clz) {
        // The view itself is checked before its children, so a matching root wins; a
        // non-`ViewGroup` that doesn't match yields null.
        if (clz.isInstance(v)) return clz.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), clz);
            if (t != null) return t;
        }
        return null;
    }
}
