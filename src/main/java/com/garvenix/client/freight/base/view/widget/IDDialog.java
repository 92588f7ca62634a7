/*
 * Builds an identity-choice dialog: a centred title, two full-width buttons stacked vertically,
 * and a one-line tip. The constructor sets colours and text sizes before any view exists.
 * onCreateView adds the title, then the button row, then the tip, so the tip appears below the
 * buttons. setUiBeforShow runs the parent's setup first and then replaces the backgrounds, padding
 * and texts with this dialog's own. The middle button is hidden. Back press closes the dialog only
 * when mCancel is true.
 */
package com.garvenix.client.freight.base.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.internal.BaseAlertDialog;
import com.garvenix.client.freight.R;

/**
 * 基于 BaseAlertDialog 的身份选择Dialog
 */

public class IDDialog extends BaseAlertDialog<IDDialog> {


    public IDDialog(Context context) {
        super(context);
        mTitleTextColor = ContextCompat.getColor(context, R.color.universal_text_primary);
        mTitleTextSize = 22;
        mContentTextColor = ContextCompat.getColor(context, R.color.universal_text_primary);
        mContentTextSize = 17;
        mLeftBtnTextColor =ContextCompat.getColor(context, R.color.universal_text_white);
        mRightBtnTextColor =ContextCompat.getColor(context, R.color.universal_text_white);
        mLeftBtnTextSize = 17;
        mRightBtnTextSize = 17;
    }

    @Override
    public View onCreateView() {
        mTvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mLlContainer.addView(mTvTitle);

        mLlBtns.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 splits the vertical row's height equally between the two
        // buttons.
        mTvBtnLeft.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        ((LinearLayout.LayoutParams) mTvBtnLeft.getLayoutParams()).setMargins(dp2px(30), dp2px(10), dp2px(30), dp2px(10));
        mTvBtnLeft.setPadding(dp2px(10),dp2px(10),dp2px(10),dp2px(10));
        mLlBtns.addView(mTvBtnLeft);

        mTvBtnRight.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        ((LinearLayout.LayoutParams) mTvBtnRight.getLayoutParams()).setMargins(dp2px(30), dp2px(10), dp2px(30), dp2px(10));
        mTvBtnRight.setPadding(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        mLlBtns.addView(mTvBtnRight);
        mLlContainer.addView(mLlBtns);

        mTvContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mLlContainer.addView(mTvContent);

        return mLlContainer;
    }

    @Override
    public void setUiBeforShow() {
        // The parent runs first so the backgrounds and texts set below replace the ones it
        // applied.
        super.setUiBeforShow();
            // Converts the corner radius from dp to pixels for the drawables.
            float radius = dp2px( mCornerRadius);

        mTvTitle.setPadding(dp2px(18), dp2px(18), dp2px(18), dp2px(18));
        mLlContainer.setBackgroundDrawable(CornerUtils.cornerDrawable(mBgColor, radius));
        mTvBtnLeft.setBackgroundDrawable(CornerUtils.btnSelector(radius, ContextCompat.getColor(getContext(), R.color.app_color_nor), mBtnPressColor, -2));
        mTvBtnRight.setBackgroundDrawable(CornerUtils.btnSelector(radius, ContextCompat.getColor(getContext(), R.color.app_color_nor), mBtnPressColor, -2));
        mTvBtnMiddle.setBackgroundDrawable(CornerUtils.btnSelector(radius,ContextCompat.getColor(getContext(), R.color.app_color_nor), mBtnPressColor, -1));
        mTvTitle.setGravity(Gravity.CENTER);
        // Limits the tip to one line.
        mTvContent.setLines(1);
        mTvContent.setGravity(Gravity.CENTER);
        mTvContent.setPadding(dp2px(0), dp2px(0), dp2px(0), dp2px(20));
        mTvTitle.setText(R.string.main_pop_choise_title);
        mTvBtnLeft.setText(R.string.main_pop_choise_shipper);
        mTvBtnRight.setText(R.string.main_pop_choise_carrier);
        mTvBtnMiddle.setVisibility(View.GONE);
        mTvContent.setText(R.string.main_pop_choise_tip);
    }

    @Override
    public void onBackPressed() {
        // When mCancel is false, the back key is ignored and the dialog stays open.
        if (mCancel) {
            super.onBackPressed();
        }
    }

}
