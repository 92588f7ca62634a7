/*
 * Shows the signed-in user's profile page: avatar, name, order counts, points, wallet balance, a
 * three-column grid of feature entries and a toolbar menu. initView creates the operation list and
 * its adapter and draws the header from the user cached in UniApplication. initData then fills
 * that list and requests fresh user info, and a successful reply is stored by UserUtils.makeUser
 * and redrawn by showView. initData and initListener both use objects that initView creates, so
 * initView has to run first. Header views, grid entries and menu items each open an activity, and
 * the settings screen's result either quits to login or triggers a new user-info request.
 */
package com.garvenix.client.freight.base.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.core.utils.SystemUtil;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseFragment;
import com.garvenix.client.freight.base.model.BaseDic;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.base.request.result.UserResult;
import com.garvenix.client.freight.base.view.activity.CKTBActivity;
import com.garvenix.client.freight.base.view.activity.LoginActivity;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.base.view.adapter.RecyclerMineAdapter;
import com.garvenix.client.freight.base.view.widget.CircleImageView;
import com.garvenix.client.freight.base.view.widget.SpaceItemDecoration;
import com.garvenix.client.freight.business.mine.request.api.UserInfoApi;
import com.garvenix.client.freight.business.mine.view.activity.AuthHostActivity;
import com.garvenix.client.freight.business.mine.view.activity.CarHostActivity;
import com.garvenix.client.freight.business.mine.view.activity.CommentActivity;
import com.garvenix.client.freight.business.mine.view.activity.InviteActivity;
import com.garvenix.client.freight.business.mine.view.activity.MarkActivity;
import com.garvenix.client.freight.business.mine.view.activity.MineScoreActivity;
import com.garvenix.client.freight.business.mine.view.activity.MineWalletActivity;
import com.garvenix.client.freight.business.mine.view.activity.ProblemActivity;
import com.garvenix.client.freight.business.mine.view.activity.SettingActivity;
import com.garvenix.client.freight.business.mine.view.activity.ShopActivity;
import com.garvenix.client.freight.utils.UserUtils;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * 头像
     */
    @Bind(R.id.iv_header)
    CircleImageView mIvHead;

    /**
     * 名称
     */
    @Bind(R.id.tv_name)
    TextView mTvName;

    /**
     * 完成订单tip
     */
    @Bind(R.id.tv_tip)
    TextView mTvTip;

    /**
     * 钱包
     */
    @Bind(R.id.tv_wallet)
    TextView mTvWallet;

    /**
     * 积分
     */
    @Bind(R.id.tv_integral)
    TextView mTvIntegral;

    /**
     * Built in initView around lsOperate, so codes that initData adds go into the list this
     * adapter was given.
     */
    RecyclerMineAdapter mRecyclerAdapter;

    /**
     * Grid entry codes. initListener maps each code to the screen it opens.
     */
    List<String> lsOperate;

    /**
     * Kept across initView calls so the same instance can be removed and added again rather than
     * stacking a new decoration each time.
     */
    SpaceItemDecoration itemDecoration;

    /**
     * Snapshot of the cached user, re-read on every showView.
     */
    UserBean userBean;

    @OnClick({R.id.iv_header, R.id.tv_wallet, R.id.tv_integral})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // Request code 11 is also used by the settings grid entry. onActivityResult does
                // not check the code, so both are handled alike.
                startActivityForResult(intent, 11); //退出
                break;
            case R.id.tv_wallet: //钱包
                ActivityUtils.startActivity(getActivity(), MineWalletActivity.class);
                break;
            case R.id.tv_integral:  //积分
                ActivityUtils.startActivity(getActivity(), MineScoreActivity.class);
                break;
        }
    }

    /**
     * Success is decided by HandleCode, not by fields of the response. showView re-reads the user
     * from UniApplication, so it comes after makeUser has taken in the response; once the fragment
     * has left its activity the user is only stored. On failure only the progress dialog is
     * dismissed and the view keeps its earlier data.
     */
    Response.Listener<UserResult> respUserInfoListener = new Response.Listener<UserResult>() {
        @Override
        public void onResponse(UserResult response) {
            if (HandleCode.requestSuccess()) {
                UserUtils.makeUser(response);
                if (isAdded()) {
                    showView();
                }
            } else {
                UtilMethod.dismissProgressDialog(getActivity());
            }
        }
    };


    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): " + error.getMessage());
            // A network error ends like a HandleCode failure: it is logged, the dialog is
            // dismissed and the header keeps the data it had.
            UtilMethod.dismissProgressDialog(getActivity());
        }
    };


    @Override
    public void initData() {
        // Each code must match a case in initListener. List order is grid order, so these seven fill
        // two rows of three and one more.
        lsOperate.add(BaseDic.MineType.AUTH_TYPE);
        lsOperate.add(BaseDic.MineType.SHOP_TYPE);
        lsOperate.add(BaseDic.MineType.CAR_TYPE);
        lsOperate.add(BaseDic.MineType.CHECK_IN_TYPE);
        lsOperate.add(BaseDic.MineType.COMMENT_TYPE);
        lsOperate.add(BaseDic.MineType.SETTING_TYPE);
        lsOperate.add(BaseDic.MineType.INVITE_TYPE);


        //发起用户信息请求
        UserInfoApi.UserInfoParams params = new UserInfoApi.UserInfoParams();
        // The user info request goes out on every initData call; the result comes back through
        // respUserInfoListener.
        RequestManager.getInstance().call(new UserInfoApi(params, respUserInfoListener, errorListener));

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_host_mine;
    }

    @Override
    public void initView() {
        initToolbar("");
        // A fresh list on each initView, handed straight to the adapter, and initData adds to this
        // same list.
        lsOperate = new ArrayList<>();
        mRecyclerAdapter = new RecyclerMineAdapter(getActivity(), lsOperate);
        if (itemDecoration == null) {
            itemDecoration = new SpaceItemDecoration(SystemUtil.dip2px(getContext(), 1),
                    SystemUtil.dip2px(getContext(), 1));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Removing first keeps the decoration from being added twice when initView runs again on
        // the same RecyclerView.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(mRecyclerAdapter);

        // Draws the cached user at once, before the request from initData returns. showView uses
        // the user without a null check, so UniApplication must already hold one.
        showView();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, Android does not call onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items that the activity or other fragments put in the menu, so only
        // menu_contact's items show.
        menu.clear();
        inflater.inflate(R.menu.menu_contact, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_contact:   //一键呼叫
                ActivityUtils.callToContact(getActivity());
                break;
            case R.id.action_question:  //常见问题
                ActivityUtils.startActivity(getActivity(), ProblemActivity.class);
                break;
            case R.id.action_policy:    //我的保单
                ActivityUtils.startActivity(getActivity(), CKTBActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, and a cancelled or failed result does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("quit", false)) { //退出app
                ActivityUtils.startActivity(getActivity(), LoginActivity.class);
                getActivity().finish();
                System.exit(0);
            } else {
                //发起用户信息请求
                UserInfoApi.UserInfoParams params = new UserInfoApi.UserInfoParams();
                // Any other OK result reloads the user, and the success listener redraws the
                // header with it.
                RequestManager.getInstance().call(new UserInfoApi(params, respUserInfoListener, errorListener));
            }

        }
    }

    @Override
    public void initListener() {
        // Switching on a String throws NullPointerException if data is null. A code with no case
        // does nothing.
        mRecyclerAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String data) {
                switch (data) {
                    case BaseDic.MineType.AUTH_TYPE://司机-认证，货主- 认证
                        ActivityUtils.startActivity(getActivity(), AuthHostActivity.class);
                        break;
                    case BaseDic.MineType.SHOP_TYPE: //货主-我是货主
                        ActivityUtils.startActivity(getActivity(), ShopActivity.class);
                        break;
                    case BaseDic.MineType.CAR_TYPE: //司机-发布车源
                        //货主-不可以发布车源
                        if (BaseDic.IdentityType.DRIVING_TYPE.equals(UniApplication.getInstance().getType())) {
                            ActivityUtils.startActivity(getActivity(), CarHostActivity.class);
                            break;
                        }
                        ActivityUtils.toast("货主不能发布车辆");
                        break;
                    case BaseDic.MineType.CHECK_IN_TYPE: //货主-我的标记
                        ActivityUtils.startActivity(getActivity(), MarkActivity.class);
                        break;
                    case BaseDic.MineType.COMMENT_TYPE: //货主-评价
                        ActivityUtils.startActivity(getActivity(), CommentActivity.class);
                        break;
                    case BaseDic.MineType.SETTING_TYPE: //货主-设置
                        Intent intent = new Intent(getActivity(), SettingActivity.class);
                        // Same path as tapping the avatar: the settings result is handled in
                        // onActivityResult.
                        startActivityForResult(intent, 11); //退出
                        break;
                    case BaseDic.MineType.INVITE_TYPE: //货主-邀请注册
                        ActivityUtils.startActivity(getActivity(), InviteActivity.class);
                        break;
                }


            }
        });
    }

    /**
     * Redraws the header from the user in UniApplication. It is called from initView and after a
     * successful user-info reply has been stored.
     */
    void showView() {
        userBean = UniApplication.getInstance().getUserInfo();
        // Glide is given the application context, so the load follows the application's lifecycle,
        // not this fragment's. The placeholder shows until the bitmap arrives.
        Glide.with(UniApplication.getInstance()).load(ApiUrl.getImgUrl(userBean.getHead()))
                .asBitmap().centerCrop().placeholder(R.mipmap.universal_head_default)
                .into(new BitmapImageViewTarget(mIvHead) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // getView here is the target's ImageView (mIvHead), not the fragment's
                        // root view. The bitmap is wrapped in a circular, anti-aliased drawable
                        // before it is set.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getView().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        circularBitmapDrawable.setAntiAlias(true);
                        getView().setImageDrawable(circularBitmapDrawable);
                    }
                });

        mTvName.setText(StringUtils.getName(userBean.getNickname(), userBean.getPhone()));

        // A null type throws NullPointerException in this String switch. A type matching neither
        // case leaves mTvTip with its earlier text.
        switch (UniApplication.getInstance().getType()) {
            case BaseDic.IdentityType.OWNER_TYPE: //货主跟单
                // The format string's placeholders take the two counts in the order given here.
                // The driver case uses getCountJD in place of getCountXD.
                mTvTip.setText(String.format(getContext().getResources().getString(R.string.mine_tip_owner),
                        userBean.getCountXD(), userBean.getCountWY()));
                break;
            case BaseDic.IdentityType.DRIVING_TYPE: //司机接单
                mTvTip.setText(String.format(getContext().getResources().getString(R.string.mine_tip_driver),
                        userBean.getCountJD(), userBean.getCountWY()));
                break;
        }

        // The value is formatted in before Html.fromHtml parses the result, so markup in the
        // resource string styles the number.
        mTvIntegral.setText(Html.fromHtml(String.format(getContext().getResources().getString(R.string.mine_integral_title),
                userBean.getIntegral())));

        mTvWallet.setText(Html.fromHtml(String.format(getContext().getResources().getString(R.string.mine_wallet_title),
                userBean.getBalance())));
    }
}
