/*
 * Thin subclass that passes context and orientation straight to the support library's divider
 * decoration and adds no behaviour.
 */
package com.garvenix.client.freight.base.view.widget;

import android.content.Context;

/**
 * 列表分割线，orientation 1 为竖直列表（使用主题的 listDivider）
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
