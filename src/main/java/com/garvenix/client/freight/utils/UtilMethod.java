/*
 * Shows and hides one progress dialog at a time. The dialog is held in a static field, so any
 * caller can dismiss a dialog that another caller opened.
 */
package com.garvenix.client.freight.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.flyco.animation.ZoomEnter.ZoomInEnter;
import com.garvenix.client.freight.base.view.widget.BaseMyDialog;

public class UtilMethod {

    /**
     * Holds the most recent dialog and is not cleared after dismissal, so dismissProgressDialog
     * relies on isShowing instead of a null check alone.
     */
    private static BaseMyDialog mProgressDialog = null;

    public static void showProgressDialog(Context context) {
        showProgressDialog(context, "请稍后...");
    }

    public static void showProgressDialog(Context context, String content) {
        // 先关掉上一个，免得它留在屏幕上
        dismissProgressDialog(context);
        mProgressDialog = new BaseMyDialog(context);
        // Touches outside the dialog do not close it, so callers must call dismissProgressDialog
        // to remove it.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog
                .content(content)
                .isTitleShow(false)
                .contentTextSize(14)
                .contentTextColor(Color.parseColor("#444444"))
                .contentGravity(Gravity.CENTER)
                .showAnim(new ZoomInEnter()).cornerRadius(8).show();
        mProgressDialog.show();
    }

    public static void dismissProgressDialog(Context context) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
