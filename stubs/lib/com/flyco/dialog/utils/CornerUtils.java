/*
 * Stand-in for FlycoDialog's CornerUtils (FlycoDialog is not served by Maven Central).
 */
package com.flyco.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class CornerUtils {

    public static Drawable cornerDrawable(int bgColor, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radius);
        d.setColor(bgColor);
        return d;
    }

    /**
     * 按钮背景：按下时 pressColor。postion 0 圆左下角，1 圆右下角，-1 圆两个下角，-2 四角都圆，其他不圆。
     */
    public static StateListDrawable btnSelector(float radius, int normalColor, int pressColor, int postion) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, shape(radius, pressColor, postion));
        bg.addState(new int[]{}, shape(radius, normalColor, postion));
        return bg;
    }

    private static Drawable shape(float r, int color, int postion) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        switch (postion) {
            case 0:
                d.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, r, r});
                break;
            case 1:
                d.setCornerRadii(new float[]{0, 0, 0, 0, r, r, 0, 0});
                break;
            case -1:
                d.setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
                break;
            case -2:
                d.setCornerRadius(r);
                break;
        }
        return d;
    }
}
