/*
 * Builds, but does not show, a dialog with no title. It holds a spinning ProgressBar with the
 * message to its right. The caller must call show() and later dismiss() on the returned Dialog.
 */
package com.garvenix.client.freight.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class LoadingDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        // 16 dp is converted to pixels by the screen density. At density 2.0 this gives 32 px of
        // padding on every side, and the same gap between the spinner and the text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches do not close it, so only the code that showed it can take it
        // away.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        return dialog;
    }
}
