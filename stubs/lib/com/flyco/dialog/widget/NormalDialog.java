/*
 * Stand-in for FlycoDialog's NormalDialog (FlycoDialog is not served by Maven Central).
 * Layout (children of mLlContainer): title, title line, content, divider, buttons row
 * (left | middle | right). STYLE_ONE: title on the left over a coloured line;
 * STYLE_TWO: title and content centred, no line.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private View mVLineTitle;
    private View mVLineHorizontal;
    private View mVLineVertical;
    private View mVLineVertical2;
    private int mStyle = STYLE_ONE;
    private int mTitleLineColor = Color.parseColor("#61AEDC");
    private int mDividerColor = Color.parseColor("#DCDCDC");

    public NormalDialog(Context context) {
        super(context);
        mTitleTextColor = Color.parseColor("#61AEDC");
        mTitleTextSize = 22f;
        mContentTextSize = 17f;
    }

    @Override
    public View onCreateView() {
        mTvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mTvTitle.setPadding(dp2px(15), dp2px(15), dp2px(15), dp2px(10));
        mLlContainer.addView(mTvTitle);

        mVLineTitle = new View(mContext);
        mLlContainer.addView(mVLineTitle);

        mTvContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mTvContent.setPadding(dp2px(15), dp2px(15), dp2px(15), dp2px(15));
        mTvContent.setMinHeight(dp2px(68));
        mLlContainer.addView(mTvContent);

        mVLineHorizontal = new View(mContext);
        mVLineHorizontal.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mLlContainer.addView(mVLineHorizontal);

        mTvBtnLeft.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mLlBtns.addView(mTvBtnLeft);
        mVLineVertical = new View(mContext);
        mVLineVertical.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        mLlBtns.addView(mVLineVertical);
        mTvBtnMiddle.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mLlBtns.addView(mTvBtnMiddle);
        mVLineVertical2 = new View(mContext);
        mVLineVertical2.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        mLlBtns.addView(mVLineVertical2);
        mTvBtnRight.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mLlBtns.addView(mTvBtnRight);
        mLlContainer.addView(mLlBtns);
        return mLlContainer;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        if (mStyle == STYLE_ONE) {
            mTvTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            mVLineTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(1)));
            mVLineTitle.setBackgroundColor(mTitleLineColor);
            mVLineTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        } else {
            mTvTitle.setGravity(Gravity.CENTER);
            mVLineTitle.setVisibility(View.GONE);
        }
        if (mContentGravity == -1) {
            mTvContent.setGravity(mStyle == STYLE_ONE ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        }
        mVLineHorizontal.setBackgroundColor(mDividerColor);
        mVLineVertical.setBackgroundColor(mDividerColor);
        mVLineVertical2.setBackgroundColor(mDividerColor);
        // 两个按钮之间一条竖线，三个按钮两条
        mVLineVertical.setVisibility(mBtnNum == 1 ? View.GONE : View.VISIBLE);
        mVLineVertical2.setVisibility(mBtnNum == 3 ? View.VISIBLE : View.GONE);
    }

    /** STYLE_ONE 或 STYLE_TWO */
    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    public NormalDialog titleLineColor(int titleLineColor) {
        mTitleLineColor = titleLineColor;
        return this;
    }
}
