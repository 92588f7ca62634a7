/*
 * Stand-in for FlycoDialog's MaterialDialog (FlycoDialog is not served by Maven Central):
 * title, content, and a right-aligned row of text buttons (left, middle, right).
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {

    public MaterialDialog(Context context) {
        super(context);
        mTitleTextColor = Color.parseColor("#DE000000");
        mTitleTextSize = 22f;
        mContentTextColor = Color.parseColor("#8a000000");
        mLeftBtnTextColor = Color.parseColor("#383838");
        mRightBtnTextColor = Color.parseColor("#468ED0");
        mMiddleBtnTextColor = Color.parseColor("#00796B");
    }

    @Override
    public View onCreateView() {
        mTvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mTvTitle.setPadding(dp2px(20), dp2px(20), dp2px(20), 0);
        mLlContainer.addView(mTvTitle);

        mTvContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mTvContent.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(20));
        mLlContainer.addView(mTvContent);

        mLlBtns.setGravity(Gravity.RIGHT);
        mLlBtns.setPadding(dp2px(10), 0, dp2px(10), dp2px(10));
        for (View btn : new View[]{mTvBtnLeft, mTvBtnMiddle, mTvBtnRight}) {
            btn.setPadding(dp2px(15), dp2px(8), dp2px(15), dp2px(8));
            mLlBtns.addView(btn);
        }
        mLlContainer.addView(mLlBtns);
        return mLlContainer;
    }
}
