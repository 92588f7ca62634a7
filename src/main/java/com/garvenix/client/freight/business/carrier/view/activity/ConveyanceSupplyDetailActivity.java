/*
 * Shows a supply's detail to a vehicle owner and lets them take the order. initParams reads the
 * supply bean, conveyanceId and waybillId from the Intent. initView builds two tabs in a
 * ViewPager, finds the user and address fragments by tag, and creates both dialogs. initData
 * requests the full detail by the bean's id, so it needs initParams to have set supplyBean. The
 * detail response replaces supplyBean and fills every panel. The submit button dials the supply's
 * mobile once the user is authenticated. The confirm dialog's accept button either creates a
 * waybill directly (conveyanceId known) or asks the server whether to match an existing conveyance
 * or create one.
 */
package com.garvenix.client.freight.business.carrier.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.garvenix.client.core.gson.GsonHelper;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.business.carrier.request.api.ConveyanceHasList2MatchApi;
import com.garvenix.client.freight.business.carrier.view.fragment.ConveyanceDetailFragment;
import com.garvenix.client.freight.business.mine.view.activity.AuthHostActivity;
import com.garvenix.client.freight.business.supply.model.CommentBean;
import com.garvenix.client.freight.business.supply.model.SupplyBean;
import com.garvenix.client.freight.business.supply.request.api.SupplyDetailApi;
import com.garvenix.client.freight.business.supply.view.fragment.AddressFragment;
import com.garvenix.client.freight.business.supply.view.fragment.SupplyCommentListFragment;
import com.garvenix.client.freight.business.supply.view.fragment.UserFragment;
import com.garvenix.client.freight.business.waybill.request.api.WaybillTrucksCreateApi;
import com.garvenix.client.freight.utils.UtilMethod;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明:  车主查看的货源详情
 */
public class ConveyanceSupplyDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Adapter serving the two tabs, set on the pager in initView.
     */
    FragmentPagerAdapter adapter;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;

    /**
     * Tab titles; their count is also the page count, and getPageTitle indexes them by position
     * modulo length.
     */
    private static final String[] CONTENT = new String[]{"货源详情", "车主评价"};
    /**
     * Filled once in initView; getItem reads it only for positions other than 0 and 1.
     */
    List<Fragment> mFragments = new ArrayList<Fragment>();

    //用户信息
    UserFragment userFragment;
    /**
     * Both fragments are looked up by tag in initView and are not created by this class.
     */
    AddressFragment addressFragment;

    /**
     * 货源详情
     */
    ConveyanceDetailFragment mYJSFragment;
    /**
     * 车主评价
     */
    SupplyCommentListFragment mWJSFragment;

    @Bind(R.id.btn_submit)
    Button mSbtnSubmit;

    /**
     * Starts as the "data" extra and is replaced by the server's goodsInfo once the detail
     * arrives.
     */
    SupplyBean supplyBean;
    /**
     * One list reused across responses: it is cleared before each refill and then handed to the
     * comment tab.
     */
    List<CommentBean> commentBeanList;
    /**
     * When set, accepting in the dialog creates the waybill directly instead of asking the server
     * how to match.
     */
    String conveyanceId;
    /**
     * A non-empty value means a waybill exists; the submit button then dials without the confirm
     * dialog, and the dialog's accept button does nothing.
     */
    String waybillId;

    NormalDialog dialog;
    NormalDialog authDialog;

    Response.Listener<JSONObject> respDetailListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                try {
                    supplyBean = GsonHelper.getDeserializer().fromJson(response.getString("goodsInfo"), SupplyBean.class);
                    CommentBean[] comments = GsonHelper.getDeserializer().fromJson(response.optString("replayList"), CommentBean[].class);

                    // Cleared first so a repeated detail load does not append duplicate comments.
                    commentBeanList.clear();
                    if (comments != null) {
                        for (int i = 0; i < comments.length; i++) {
                            commentBeanList.add(comments[i]);
                        }
                    }
                    // These fields may have been reassigned in instantiateItem after recreation,
                    // so the data reaches the fragments actually on screen.
                    mYJSFragment.setData(supplyBean);
                    mWJSFragment.setDatas(commentBeanList);

                    //显示用户信息
                    userFragment.setData(supplyBean.getImg(), supplyBean.getNick(), supplyBean.getXiadanNumber(), supplyBean.getJiedanNumber(),
                            response.optJSONObject("rateInfo") == null ? "" : response.optJSONObject("rateInfo").optString("rate"),
                            supplyBean.getMobile());
                    // The number stays hidden on the user card; it is dialled only through the
                    // submit button.
                    userFragment.hidePhone();
                    //显示地址信息
                    addressFragment.setData(supplyBean);

                    // The null check comes before the comparison; any other type leaves the button
                    // as laid out.
                    if (supplyBean.getType() != null && supplyBean.getType().equals("2")) {//已经接单
                        mSbtnSubmit.setBackgroundResource(R.color.universal_text_secondary);
                        mSbtnSubmit.setClickable(false);
                        mSbtnSubmit.setText("已被抢单");
                    }
                } catch (JSONException e) {
                    // getString throws when "goodsInfo" is absent; the tabs then keep what they
                    // showed before. A missing "replayList" only leaves the comments empty.
                    e.printStackTrace();
                }
            } else {
                UtilMethod.dismissProgressDialog(ConveyanceSupplyDetailActivity.this);
            }
        }
    };

    /**
     * On success it passes conveyanceId and the new waybill id to the waybill detail screen and
     * closes this one.
     */
    Response.Listener<JSONObject> respCreateListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {//匹配成功
                waybillId = response.optString("id");
                Bundle bundle = new Bundle();
                bundle.putString("conveyanceId", conveyanceId);
                bundle.putString("waybillId", waybillId);
                ActivityUtils.startActivity(ConveyanceSupplyDetailActivity.this, ConveyanceWaybillDetailActivity.class, bundle);
                finish();
            } else {
                UtilMethod.dismissProgressDialog(ConveyanceSupplyDetailActivity.this);
            }
        }
    };

    /**
     * A status of "1" opens the matching list; any other value, including a missing one, opens the
     * create screen. Both receive the supply id, getFreightByType as the price and the bean, under
     * the keys those screens read. This screen then finishes.
     */
    Response.Listener<JSONObject> respMatchListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {//匹配成功
                String status = response.optString("status");
                if ("1".equals(status)) {//1请匹配车源
                    Bundle bundle = new Bundle();
                    bundle.putString("supplyId", supplyBean.getId());
                    bundle.putString("price", supplyBean.getFreightByType());
                    bundle.putSerializable("supply", supplyBean);
                    ActivityUtils.startActivity(ConveyanceSupplyDetailActivity.this, ConveyanceList2MatchActivity.class, bundle);
                } else {//否则需填写车源
                    Bundle bundle = new Bundle();
                    bundle.putString("supplyId", supplyBean.getId());
                    bundle.putString("price", supplyBean.getFreightByType());
                    bundle.putSerializable("supply", supplyBean);
                    ActivityUtils.startActivity(ConveyanceSupplyDetailActivity.this, ConveyanceCreateActivity.class, bundle);
                }
                finish();
            } else {
                UtilMethod.dismissProgressDialog(ConveyanceSupplyDetailActivity.this);
            }
        }
    };


    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            UtilMethod.dismissProgressDialog(ConveyanceSupplyDetailActivity.this);
        }
    };

    /**
     * Only the submit button is handled. An authenticated user with a waybill dials at once;
     * without one, callTo also gets the confirm message and dialog. An unauthenticated user goes
     * to doAuth.
     */
    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                //判断用户是否通过认证
                if (UniApplication.getInstance().isAuth()) {
                    String number = supplyBean.getMobile();
                    if (StringUtils.isNotEmpty(waybillId)) {//抢单成功
                        ActivityUtils.callTo(ConveyanceSupplyDetailActivity.this, number);
                    } else {
                        ActivityUtils.callTo(ConveyanceSupplyDetailActivity.this, number, getResources().getString(R.string.conveyance_supply_detail_1), dialog);
                    }
                } else {
                    doAuth();
                }
                break;
        }
    }

    /**
     * Three outcomes: an authenticated user reaches the same call with the confirm dialog, a
     * pending review shows a toast, and anyone else sees the auth dialog.
     */
    @Override
    public void onAuth() {
        if (UniApplication.getInstance().isAuth()) {
            String number = supplyBean.getMobile();
            ActivityUtils.callTo(ConveyanceSupplyDetailActivity.this, number, getResources().getString(R.string.conveyance_supply_detail_1), dialog);
        } else if (UniApplication.getInstance().isAuthIng()) {
            ActivityUtils.toast("您已提交申请，还在审核当中");
        } else {
            authDialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conveyance_supply_detail;
    }

    @Override
    public void initData() {
        // Uses the id of the bean from the Intent; a null bean throws here.
        SupplyDetailApi p = new SupplyDetailApi(new SupplyDetailApi.SupplyDetailParams(supplyBean.getId()), respDetailListener, errorListener);
        RequestManager.getInstance().call(p);
    }

    @Override
    public void initParams() {
        supplyBean = (SupplyBean) getIntent().getSerializableExtra("data");
        conveyanceId = getIntent().getStringExtra("conveyanceId");
        waybillId = getIntent().getStringExtra("waybillId");
    }

    @Override
    public void initView() {
        // 初始化 ToolBar
        initToolbar(R.string.conveyance_supply_detail_title);
        // Created here so the detail listener always has a list to clear.
        commentBeanList = new ArrayList<CommentBean>();
        // 初始化用户Fragment
        userFragment = (UserFragment) getSupportFragmentManager().findFragmentByTag("user");
        // 初始化地址Fragment
        addressFragment = (AddressFragment) getSupportFragmentManager().findFragmentByTag("address");

        // mFragments is initialised at its declaration, so this only guards against adding the two
        // tabs twice.
        if (mFragments != null && mFragments.size() == 0) {
            mYJSFragment = ConveyanceDetailFragment.getInstance();
            mWJSFragment = SupplyCommentListFragment.getInstance();
            mFragments.add(mYJSFragment);
            mFragments.add(mWJSFragment);
        }

        adapter = new GoogleMusicAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // With only two pages, neither tab is torn down when the user switches tabs.
        pager.setOffscreenPageLimit(2);
        indicator.setVisibility(View.VISIBLE);
        // The indicator takes its tabs from the pager's adapter, so it is bound only after
        // setAdapter.
        indicator.setViewPager(pager);

        makeDialog();
        makeAuthDialog();
    }

    /**
     * Builds the confirm dialog: the left button only closes it, and the right one may start the
     * order.
     */
    void makeDialog() {
        dialog = new NormalDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.isTitleShow(false)
                .content(getResources().getString(R.string.conveyance_supply_detail_2))
                .style(NormalDialog.STYLE_TWO)
                .btnText("没谈好", "接单")
                .setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.cancel();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // Acts only while no waybill id is known, so an order cannot be
                                // started twice from this screen.
                                if (!StringUtils.isNotEmpty(waybillId)) {//尚未生成运单
                                    // With no conveyance chosen, the server decides through
                                    // respMatchListener; otherwise the waybill is created with the
                                    // supply's id and price.
                                    if (StringUtils.isEmpty(conveyanceId)) {
                                        ConveyanceHasList2MatchApi p = new ConveyanceHasList2MatchApi(new ConveyanceHasList2MatchApi.ConveyanceHasList2MatchParams(), respMatchListener, errorListener);
                                        RequestManager.getInstance().call(p);
                                    } else {
                                        WaybillTrucksCreateApi p = new WaybillTrucksCreateApi(new WaybillTrucksCreateApi.WaybillTrucksCreateParams(conveyanceId, supplyBean.getId(), supplyBean.getFreightByType()), respCreateListener, errorListener);
                                        RequestManager.getInstance().call(p);
                                    }
                                }
                                // Closed in every case; the results arrive later in the listeners.
                                dialog.cancel();
                            }
                        });
    }

    /**
     * Builds the dialog shown to unauthenticated users; its right button opens AuthHostActivity.
     */
    void makeAuthDialog() {
        authDialog = new NormalDialog(this);
        authDialog
                .title(getResources().getString(R.string.auth_dialog_title))
                .content(getResources().getString(R.string.auth_contact_label))
                .style(NormalDialog.STYLE_TWO)
                .btnText("取消", "立即认证")
                .setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                authDialog.cancel();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                ActivityUtils.startActivity(ConveyanceSupplyDetailActivity.this, AuthHostActivity.class);
                                authDialog.cancel();
                            }
                        });
    }

    /**
     * Serves the two tabs and keeps the tab fields pointing at the fragments actually in use.
     */
    class GoogleMusicAdapter extends FragmentPagerAdapter {

        public GoogleMusicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a tab fragment only when its field is still null, so initView's instances
            // are reused.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (mYJSFragment == null) {
                        mYJSFragment = ConveyanceDetailFragment.getInstance();
                    }
                    fragment = mYJSFragment;
                    break;
                case 1:
                    if (mWJSFragment == null) {
                        mWJSFragment = SupplyCommentListFragment.getInstance();
                    }
                    fragment = mWJSFragment;
                    break;
                default:
                    fragment = mFragments.get(position);
                    break;
            }

            return fragment;
        }

        /**
         * After recreation the pager takes its restored fragments from the FragmentManager without
         * calling getItem, so the fields are pointed at the fragments actually shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                mYJSFragment = (ConveyanceDetailFragment) fragment;
            } else if (position == 1) {
                mWJSFragment = (SupplyCommentListFragment) fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 maps to the first title and 1 to the second; the modulo keeps any higher
            // position inside the array.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            // Returns 2, so getItem and getPageTitle only ever see positions 0 and 1.
            return CONTENT.length;
        }
    }
}
