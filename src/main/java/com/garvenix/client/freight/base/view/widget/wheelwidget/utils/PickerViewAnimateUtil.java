/*
 * Picks a slide animation resource for a popup from its gravity and whether it is entering or
 * leaving. Only Gravity.BOTTOM maps to a resource; any other gravity returns INVALID (-1), so
 * callers must check before using the result.
 */
package com.garvenix.client.freight.base.view.widget.wheelwidget.utils;

import android.view.Gravity;

import com.garvenix.client.freight.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    /**
     * 在提供出间入和出场动画的情况下获取默认的动画
     *
     * @param gravity     弹窗布局在父容器中的gravity
     * @param isInAnimate 是否是入场动画
     * @return 动画资源id
     */
    public static int getAnimationResource(int gravity, boolean isInAnimate) {
        int res = INVALID;

        if (gravity == Gravity.BOTTOM) {
            res = isInAnimate ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }

        return res;
    }

}
