/*
 * Shows the user's invite code and invitation statistics, with links to the invitation record,
 * withdrawal rule and activity screens. The code is read from cached user info in initView. The
 * statistics are requested in onResume on every visit, and respInviteListener writes them into the
 * five TextViews that initView looked up.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.invitation.InvitationRecordActivity;
import com.garvenix.client.freight.invitation.TXRuleActivity;
import com.garvenix.client.freight.invitation.api.InvitDetailsApi;
import com.garvenix.client.freight.invitation.model.InvitationNumberBean;
import com.garvenix.client.freight.utils.UtilMethod;

/**
 * 邀请有奖: 我的邀请码、邀请统计, 邀请记录、提现规则、邀请活动入口
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These five views are found in initView and written only by respInviteListener; until the
     * first reply they show the layout's own text.
     */
    TextView mTvTotalIncome;
    TextView mTvSurplusMoney;
    TextView mTvShipper;
    TextView mTvCarOwner;
    TextView mTvPartners;

    /**
     * On success all five statistics are refreshed from the reply. On failure only the progress
     * dialog is dismissed, and the values from the previous load stay on screen.
     */
    Response.Listener<InvitationNumberBean> respInviteListener = new Response.Listener<InvitationNumberBean>() {
        @Override
        public void onResponse(InvitationNumberBean response) {
            if (HandleCode.requestSuccess()) {
                mTvTotalIncome.setText(response.getTotal_income());
                mTvSurplusMoney.setText(response.getSurplus_money());
                mTvShipper.setText(String.valueOf(response.getShipper()));
                mTvCarOwner.setText(String.valueOf(response.getCar_ownerr()));
                mTvPartners.setText(String.valueOf(response.getInvite_partners()));
            } else {
                UtilMethod.dismissProgressDialog(InviteActivity.this);
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): " + error.getMessage());
            UtilMethod.dismissProgressDialog(InviteActivity.this);
        }
    };

    @Override
    public void initView() {
        initToolbar(R.string.mine_invite_title);
        ((TextView) findViewById(R.id.tv_code)).setText(UniApplication.getInstance().getUserInfo().getIcode());
        mTvTotalIncome = (TextView) findViewById(R.id.tv_total_income);
        mTvSurplusMoney = (TextView) findViewById(R.id.tv_surplus_money);
        mTvShipper = (TextView) findViewById(R.id.tv_shipper);
        mTvCarOwner = (TextView) findViewById(R.id.tv_car_owner);
        mTvPartners = (TextView) findViewById(R.id.tv_partners);
        findViewById(R.id.tv_record).setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);
        findViewById(R.id.tv_activity).setOnClickListener(this);
    }

    /**
     * 在邀请记录里提现后回来要刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        // Running the request here rather than in initView means it also runs each time the screen
        // comes back to the front.
        RequestManager.getInstance().call(new InvitDetailsApi(new InvitDetailsApi.InvitDetailsParams(), respInviteListener, errorListener));
    }

    @Override
    public void onClick(View v) {
        // Only the three linked ids open a screen; a click on any other view does nothing.
        switch (v.getId()) {
            case R.id.tv_record:
                ActivityUtils.startActivity(this, InvitationRecordActivity.class);
                break;
            case R.id.tv_rule:
                ActivityUtils.startActivity(this, TXRuleActivity.class);
                break;
            case R.id.tv_activity:
                ActivityUtils.startActivity(this, HdActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }
}
