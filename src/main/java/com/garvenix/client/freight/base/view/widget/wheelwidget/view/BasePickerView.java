/*
 * Shows a bottom sheet over the host Activity's content area. The constructor builds a dimmed
 * full-screen FrameLayout with the inflated panel at its bottom and wires the background, cancel
 * and submit clicks to dismiss(); submit first calls the subclass's onSubmit(). show() attaches
 * the layer and plays the slide-in animation, and dismiss() plays the slide-out and detaches after
 * its duration. Whether the sheet is showing is read from whether the layer has a parent.
 */
package com.garvenix.client.freight.base.view.widget.wheelwidget.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.wheelwidget.utils.PickerViewAnimateUtil;

/**
 * 选择器基类：显示时加到 Activity 的内容区上，面板（R.layout.pickerview_options）从底部滑入；
 * 顶栏“取消”关闭，“确定”调用 onSubmit() 后关闭，点面板外的半透明背景也关闭。
 */
public abstract class BasePickerView {

    protected Context context;
    /** 面板：顶栏 + 滚轮 */
    protected View contentView;
    /** 半透明背景，面板在其底部 */
    private FrameLayout rootView;
    /**
     * Set while the slide-out runs, so repeated dismiss calls during the animation do not schedule
     * a second removal.
     */
    private boolean dismissing;

    public BasePickerView(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Inflated against rootView only to resolve layout parameters, then added explicitly with
        // bottom gravity.
        contentView = LayoutInflater.from(context).inflate(R.layout.pickerview_options, rootView, false);
        rootView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        contentView.findViewById(R.id.pickerview_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.pickerview_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dismiss();
            }
        });
    }

    /**
     * 点击“确定”
     */
    protected abstract void onSubmit();

    public void show() {
        if (isShowing()) {
            return;
        }
        // context must be an Activity; the layer is added to android.R.id.content so it overlays
        // the content view at full size.
        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.startAnimation(AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (!isShowing() || dismissing) {
            return;
        }
        dismissing = true;
        Animation outAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        contentView.startAnimation(outAnim);
        // 滑出动画结束后移除
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
                dismissing = false;
            }
        }, outAnim.getDuration());
    }
}
