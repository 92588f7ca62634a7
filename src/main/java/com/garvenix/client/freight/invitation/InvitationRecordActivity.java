package com.garvenix.client.freight.invitation;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.RegexUtil;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.business.mine.view.activity.BankAddActivity;
import com.garvenix.client.freight.invitation.api.YHTixianApi;
import com.garvenix.client.freight.invitation.api.ZFBTixianApi;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 邀请记录: 奖励明细、司机、货主、合伙人四页, 菜单里奖励提现到支付宝或已绑定的银行卡
 */
public class InvitationRecordActivity extends BaseActivity {

    @Override
    public void initView() {
        initToolbar(R.string.invite_record_lable);
        final String[] titles = {getString(R.string.invite_record_tab_bonus), getString(R.string.invite_record_tab_driver),
                getString(R.string.invite_record_tab_shipper), getString(R.string.invite_record_tab_partner)};
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new BonusFragment();
                    case 1:
                        return new DriverFragment();
                    case 2:
                        return new EnterpriseFragment();
                    default:
                        return new PartnerFragment();
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        ((TabPageIndicator) findViewById(R.id.indicator)).setViewPager(pager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_record;
    }

    /**
     * 屏幕高度(px), 弹窗按它定位
     */
    public int getmHeightPixels() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 0 显示半透明遮罩(弹窗打开), 1 隐藏(弹窗关闭)
     */
    public void setBackgroundBlack(LinearLayout layout, int flag) {
        layout.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_invite_record, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_withdraw) {
            showWithdraw();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showWithdraw() {
        View view = getLayoutInflater().inflate(R.layout.dialog_invite_record_withdraw, null);
        final EditText cash = (EditText) view.findViewById(R.id.et_cash);
        final EditText zfbNo = (EditText) view.findViewById(R.id.et_zfb_no);
        final EditText zfbName = (EditText) view.findViewById(R.id.et_zfb_name);
        final RadioButton bank = (RadioButton) view.findViewById(R.id.rb_bank);
        // 银行卡即钱包提现用的那张已绑定的卡
        final UserBean user = UniApplication.getInstance().getUserInfo();
        if (StringUtils.isNotEmpty(user.getBankcard())) {
            bank.setText(StringUtils.getBankStr(user.getBankcard(), user.getBanktype()));
        }
        ((RadioGroup) view.findViewById(R.id.rg_way)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                zfbNo.setVisibility(checkedId == R.id.rb_bank ? View.GONE : View.VISIBLE);
                zfbName.setVisibility(zfbNo.getVisibility());
            }
        });
        new AlertDialog.Builder(this)
                .setTitle(R.string.invite_record_withdraw_title)
                .setView(view)
                .setPositiveButton(R.string.invite_record_withdraw_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (bank.isChecked()) {
                            if (StringUtils.isEmpty(user.getBankcard())) {
                                ActivityUtils.toast("请先绑定银行卡");
                                ActivityUtils.startActivity(InvitationRecordActivity.this, BankAddActivity.class);
                            } else if (!RegexUtil.checkNotNull(cash.getText().toString())) {
                                ActivityUtils.toast("请填写提现金额");
                            } else {
                                RequestManager.getInstance().call(new YHTixianApi(new YHTixianApi.TixianParams(cash.getText().toString(),
                                        user.getBanktype(), user.getBankcard(), user.getRealname()), withdrawListener, errorListener));
                            }
                            return;
                        }
                        if (!RegexUtil.checkNotNull(cash.getText().toString()) || !RegexUtil.checkNotNull(zfbNo.getText().toString())
                                || !RegexUtil.checkNotNull(zfbName.getText().toString())) {
                            ActivityUtils.toast("请填写提现金额、支付宝账号和实名");
                            return;
                        }
                        RequestManager.getInstance().call(new ZFBTixianApi(new ZFBTixianApi.TixianParams(cash.getText().toString(),
                                zfbNo.getText().toString(), zfbName.getText().toString()), withdrawListener, errorListener));
                    }
                })
                .setNeutralButton(R.string.invite_record_withdraw_rule, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityUtils.startActivity(InvitationRecordActivity.this, TXRuleActivity.class);
                    }
                })
                .show();
    }

    Response.Listener<NullResult> withdrawListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            if (HandleCode.requestSuccess()) {
                ActivityUtils.toast("提现申请已提交，等待审核");
                for (Fragment f : getSupportFragmentManager().getFragments()) {
                    if (f instanceof BonusFragment) ((BonusFragment) f).reload();
                }
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): " + error.getMessage());
        }
    };
}
