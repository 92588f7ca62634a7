/*
 * Shows a splash screen whose background image fades in, then opens LoginActivity and finishes
 * itself. One Runnable, openLogin, is posted to the decor view with a two-second delay. onStop
 * removes it and onRestart posts it again, so leaving early cancels the jump and coming back
 * restarts the full wait.
 */
package com.garvenix.client.freight.base.view.activity;

import android.animation.ObjectAnimator;
import android.widget.ImageView;

import butterknife.Bind;

import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;

public class LaunchActivity extends BaseActivity {

    @Bind(R.id.iv_bg)
    ImageView mIvBg;

    @Override
    public void initView() {
        // 加载背景图片渐变动画
        ObjectAnimator backObjectAnimator = ObjectAnimator.ofFloat(mIvBg, "alpha", 0.0f,
                1.0f);
        // The 2000 ms matches the posting delay below, so the fade ends as the login screen opens.
        backObjectAnimator.setDuration(2000);
        backObjectAnimator.start();

        getWindow().getDecorView().postDelayed(openLogin, 2000);

    }

    final Runnable openLogin = new Runnable() {
        @Override
        public void run() {
            ActivityUtils.startActivity(LaunchActivity.this, LoginActivity.class);
            finish();
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // 未到两秒就离开时不打开登录页, 回来后重新计时
        getWindow().getDecorView().removeCallbacks(openLogin);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getWindow().getDecorView().postDelayed(openLogin, 2000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;
    }
}
