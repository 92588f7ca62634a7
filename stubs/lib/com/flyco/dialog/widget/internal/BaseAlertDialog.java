/*
 * Stand-in for FlycoDialog's BaseAlertDialog (FlycoDialog is not served by Maven Central): title,
 * content and up to three buttons (left, right, middle), created in the constructor so subclasses
 * can arrange them in onCreateView(). The builder setters return the subclass type.
 * Texts, colours and listeners given as 1 value go to the middle (lone) button, 2 values to left
 * and right, 3 values to left, right and middle. A button without a listener closes the dialog.
 */
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    protected LinearLayout mLlContainer;

    protected TextView mTvTitle;
    protected String mTitle = "温馨提示";
    protected int mTitleTextColor = Color.parseColor("#333333");
    protected float mTitleTextSize = 20f;
    protected boolean mIsTitleShow = true;

    protected TextView mTvContent;
    protected String mContent;
    /** -1：由样式决定 */
    protected int mContentGravity = -1;
    protected int mContentTextColor = Color.parseColor("#383838");
    protected float mContentTextSize = 16f;

    protected int mBtnNum = 2;
    protected LinearLayout mLlBtns;
    protected TextView mTvBtnLeft;
    protected TextView mTvBtnRight;
    protected TextView mTvBtnMiddle;
    protected String mBtnLeftText = "取消";
    protected String mBtnRightText = "确定";
    protected String mBtnMiddleText = "继续";
    protected int mLeftBtnTextColor = Color.parseColor("#8a000000");
    protected int mRightBtnTextColor = Color.parseColor("#8a000000");
    protected int mMiddleBtnTextColor = Color.parseColor("#8a000000");
    protected float mLeftBtnTextSize = 15f;
    protected float mRightBtnTextSize = 15f;
    protected float mMiddleBtnTextSize = 15f;
    protected int mBtnPressColor = Color.parseColor("#E3E3E3");

    protected OnBtnClickL mOnBtnLeftClickL;
    protected OnBtnClickL mOnBtnRightClickL;
    protected OnBtnClickL mOnBtnMiddleClickL;

    /** 圆角，单位 dp */
    protected float mCornerRadius = 3;
    protected int mBgColor = Color.WHITE;

    public BaseAlertDialog(Context context) {
        super(context);
        mLlContainer = new LinearLayout(context);
        mLlContainer.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(context);
        mTvContent = new TextView(context);
        mLlBtns = new LinearLayout(context);
        mLlBtns.setOrientation(LinearLayout.HORIZONTAL);
        mTvBtnLeft = newButton(context);
        mTvBtnRight = newButton(context);
        mTvBtnMiddle = newButton(context);
        mTvBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(mOnBtnLeftClickL);
            }
        });
        mTvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(mOnBtnRightClickL);
            }
        });
        mTvBtnMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(mOnBtnMiddleClickL);
            }
        });
    }

    private TextView newButton(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setClickable(true);
        return tv;
    }

    private void click(OnBtnClickL l) {
        if (l != null) {
            l.onBtnClick();
        } else {
            dismiss();
        }
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);

        mTvContent.setText(mContent);
        mTvContent.setGravity(mContentGravity == -1 ? Gravity.CENTER_VERTICAL : mContentGravity);
        mTvContent.setTextColor(mContentTextColor);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);

        mTvBtnLeft.setText(mBtnLeftText);
        mTvBtnRight.setText(mBtnRightText);
        mTvBtnMiddle.setText(mBtnMiddleText);
        mTvBtnLeft.setTextColor(mLeftBtnTextColor);
        mTvBtnRight.setTextColor(mRightBtnTextColor);
        mTvBtnMiddle.setTextColor(mMiddleBtnTextColor);
        mTvBtnLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, mLeftBtnTextSize);
        mTvBtnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, mRightBtnTextSize);
        mTvBtnMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMiddleBtnTextSize);
        mTvBtnLeft.setVisibility(mBtnNum == 1 ? View.GONE : View.VISIBLE);
        mTvBtnRight.setVisibility(mBtnNum == 1 ? View.GONE : View.VISIBLE);
        mTvBtnMiddle.setVisibility(mBtnNum == 2 ? View.GONE : View.VISIBLE);

        float radius = dp2px(mCornerRadius);
        mLlContainer.setBackground(CornerUtils.cornerDrawable(mBgColor, radius));
        mTvBtnLeft.setBackground(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, 0));
        mTvBtnRight.setBackground(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, 1));
        mTvBtnMiddle.setBackground(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, mBtnNum == 1 ? -1 : 2));
    }

    @SuppressWarnings("unchecked")
    public T title(String title) {
        mTitle = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T content(String content) {
        mContent = content;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T contentGravity(int contentGravity) {
        mContentGravity = contentGravity;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T contentTextColor(int contentTextColor) {
        mContentTextColor = contentTextColor;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T contentTextSize(float contentTextSize) {
        mContentTextSize = contentTextSize;
        return (T) this;
    }

    /** 按钮个数 1~3 */
    @SuppressWarnings("unchecked")
    public T btnNum(int btnNum) {
        // Any value is stored here, unlike FlycoDialog, which throws IllegalStateException when
        // btnNum is outside 1 to 3; in this stub 0 or 4 shows all three buttons, because
        // setUiBeforShow hides left and right only for 1 and middle only for 2.
        mBtnNum = btnNum;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnText(String... btnTexts) {
        // An empty array changes nothing and entries past the third are ignored, unlike
        // FlycoDialog, which throws IllegalStateException when the count is outside 1 to 3.
        if (btnTexts.length == 1) {
            mBtnMiddleText = btnTexts[0];
        } else if (btnTexts.length >= 2) {
            mBtnLeftText = btnTexts[0];
            mBtnRightText = btnTexts[1];
            if (btnTexts.length > 2) {
                mBtnMiddleText = btnTexts[2];
            }
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnTextColor(int... btnTextColors) {
        // As in btnText, an empty array or more than three colours is accepted here, where
        // FlycoDialog throws IllegalStateException.
        if (btnTextColors.length == 1) {
            mMiddleBtnTextColor = btnTextColors[0];
        } else if (btnTextColors.length >= 2) {
            mLeftBtnTextColor = btnTextColors[0];
            mRightBtnTextColor = btnTextColors[1];
            if (btnTextColors.length > 2) {
                mMiddleBtnTextColor = btnTextColors[2];
            }
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T cornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        return (T) this;
    }

    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        // As in btnText, an empty array or more than three listeners is accepted here, where
        // FlycoDialog throws IllegalStateException.
        if (onBtnClickLs.length == 1) {
            mOnBtnMiddleClickL = onBtnClickLs[0];
        } else if (onBtnClickLs.length >= 2) {
            mOnBtnLeftClickL = onBtnClickLs[0];
            mOnBtnRightClickL = onBtnClickLs[1];
            if (onBtnClickLs.length > 2) {
                mOnBtnMiddleClickL = onBtnClickLs[2];
            }
        }
    }
}
