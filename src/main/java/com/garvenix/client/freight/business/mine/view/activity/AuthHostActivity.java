/*
 * Screen where the user starts authentication for one of two account kinds. initView marks the row
 * matching the account type as authenticated and renders the contact tip as HTML. onClick compares
 * the type from UniApplication with the tapped row and either toasts a refusal or the
 * authenticated state, or calls doAuth, while tv_tip starts contact through
 * ActivityUtils.callToContact. onAuth toasts when already authenticated or when the auth status is
 * "2", and otherwise opens AuthActivity.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.view.activity.AuthActivity;

/**
 * 描述： 货主与司机认证
 */
public class AuthHostActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_owner_tip)
    TextView mTvOwner;
    @Bind(R.id.tv_drivier_tip)
    TextView mTvDrivier;
    @Bind(R.id.tv_tip)
    TextView mTvTip;
    /**
     * Checks run in order: authenticated first, then auth status "2", whose toast tells the user
     * the submitted materials are under review; any other status, including null, opens
     * AuthActivity.
     */
    @Override
    public void onAuth() {
        if (UniApplication.getInstance().isAuth()) {
            ActivityUtils.toast("您已认证");
        } else {
            if ("2".equals(UniApplication.getInstance().getUserInfo().getAuthStatus())) {
                ActivityUtils.toast("您的认证资料正在审核中，请耐心等待");
            } else {
                ActivityUtils.startActivity(this, AuthActivity.class);
            }
        }
    }

    @Override
    @OnClick({R.id.lyt_shipper, R.id.lyt_driving,R.id.tv_tip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_shipper:
                // Only a type of "1" may proceed on this row; any other type gets the toast saying
                // drivers cannot do shipper authentication, and an authenticated "1" account gets
                // the already-authenticated toast instead of doAuth.
                if (UniApplication.getInstance().getType().equals("1")) {
                    if (UniApplication.getInstance().isAuth()) {
                        ActivityUtils.toast("您已认证");
                    } else {
                        doAuth();
                    }
                } else {
                    ActivityUtils.toast("司机无法进行货主认证");
                }
                break;
            case R.id.lyt_driving:
                // Mirror of the shipper row: only type "2" proceeds, any other type is refused
                // with the opposite message, and an authenticated account is told so instead of
                // reaching doAuth.
                if (UniApplication.getInstance().getType().equals("2")) {
                    if (UniApplication.getInstance().isAuth()) {
                        ActivityUtils.toast("您已认证");
                    } else {
                        doAuth();
                    }
                } else {
                    ActivityUtils.toast("货主无法进行司机认证");
                }
                break;
            case R.id.tv_tip:
                ActivityUtils.callToContact(this);
                break;
        }
    }

    @Override
    public void initView() {
        initToolbar(R.string.mine_auth_title);
        // Only the row matching the account type is relabeled and recolored; an unauthenticated
        // account, or a type other than "1" or "2", leaves both rows as the layout set them.
        if (UniApplication.getInstance().isAuth()) {
            switch (UniApplication.getInstance().getType()) {
                case "2":
                    mTvDrivier.setText("已认证");
                    mTvDrivier.setTextColor(getResources().getColor(R.color.universal_text_link));
                    break;
                case "1":
                    mTvOwner.setText("已认证");
                    mTvOwner.setTextColor(getResources().getColor(R.color.universal_text_link));
                    break;
            }
        }
        // The tip resource is parsed by Html.fromHtml, so markup inside the string shows as styled
        // text.
        mTvTip.setText(Html.fromHtml(getResources().getString(R.string.auth_host_tip)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_host;
    }
}
