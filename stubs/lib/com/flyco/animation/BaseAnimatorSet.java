/*
 * Stand-in for FlycoAnimation's com.flyco.animation.BaseAnimatorSet: FlycoDialog/FlycoAnimation
 * are not served by Maven Central. Only what the project's dialogs use.
 */
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    /** 在 animatorSet 里放入作用于 view 的动画 */
    public abstract void setAnimation(View view);

    public void playOn(View view) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
