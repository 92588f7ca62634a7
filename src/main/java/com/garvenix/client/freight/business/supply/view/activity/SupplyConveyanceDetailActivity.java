/*
 * Shows one truck capacity listing and lets the user contact its owner or send it an order.
 * initParams reads the listing, supply id and price from the intent. initView binds a two-tab
 * pager and builds the dialogs, and initData then requests the full detail, whose listener fills
 * the tab fragments, the user and address fragments found by tag, and the photo grid. The confirm
 * dialog either asks the server for matching supplies or creates a waybill, and the response
 * listeners open the next screen; every failure path only dismisses the progress dialog.
 */
package com.garvenix.client.freight.business.supply.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.garvenix.client.core.gson.GsonHelper;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.view.widget.BGASortableNinePhotoLayoutView;
import com.garvenix.client.freight.business.carrier.model.ConveyanceBean;
import com.garvenix.client.freight.business.carrier.request.api.ConveyanceDetailApi;
import com.garvenix.client.freight.business.mine.model.CarBean;
import com.garvenix.client.freight.business.mine.view.activity.AuthHostActivity;
import com.garvenix.client.freight.business.supply.model.CommentBean;
import com.garvenix.client.freight.business.supply.model.SupplyDic;
import com.garvenix.client.freight.business.supply.request.api.SupplyHasList2MatchApi;
import com.garvenix.client.freight.business.supply.view.fragment.AddressFragment;
import com.garvenix.client.freight.business.supply.view.fragment.SupplyCommentListFragment;
import com.garvenix.client.freight.business.supply.view.fragment.SupplyDetailFragment;
import com.garvenix.client.freight.business.supply.view.fragment.UserFragment;
import com.garvenix.client.freight.business.waybill.request.api.WaybillCreateApi;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;
import com.garvenix.client.freight.utils.UtilMethod;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 车辆运力详情
 */
public class SupplyConveyanceDetailActivity extends BaseActivity implements View.OnClickListener, BGASortableNinePhotoLayoutView.Delegate {


    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;
    @Bind(R.id.activity_discover_invest_publish_nine_photo)
    BGASortableNinePhotoLayoutView ninePhotoLayout;

    /**
     * Tab fragments, created in initView, repointed at restored instances by instantiateItem, and
     * filled by respDetailListener.
     */
    SupplyDetailFragment mYJSFragment;
    SupplyCommentListFragment mWJSFragment;
    /**
     * Looked up by tag in initView rather than created here; respDetailListener writes into both,
     * so they must be present when the detail response arrives.
     */
    UserFragment userFragment;
    AddressFragment addressFragment;

    FragmentPagerAdapter adapter;
    /**
     * Filled once with the two tab fragments in initView; getItem reads it only for positions
     * above 1.
     */
    List<Fragment> mFragments = new ArrayList<>();

    /**
     * Tab titles; getCount returns its length, so the pager has two pages.
     */
    private static final String[] CONTENT = new String[]{"车辆详情", "货主评价"};

    List<CommentBean> commentBeanList;
    ConveyanceBean conveyanceBean;
    CarBean carBean;
    /**
     * URLs shown in the photo grid, appended to by respDetailListener.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Read from the intent and null when absent; when empty, the confirm dialog asks for matching
     * supplies instead of creating a waybill.
     */
    String supplyId;
    String price;
    /**
     * Set from the waybill-create response and passed on to WayBillNewActivity by the pay dialog.
     */
    String waybillId;

    NormalDialog dialog;
    NormalDialog authDialog;
    NormalDialog payDialog;


    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayoutView sortableNinePhotoLayout, View view, int position, String model, List<String> models) {
        // The cast requires the grid to hand over an ArrayList; the preview opens at the tapped
        // position.
        startActivity(BGAPhotoPreviewActivity.newIntent(this, null, (ArrayList<String>) models, position));
    }

    @Override
    public boolean onLongClickNinePhotoItem(BGASortableNinePhotoLayoutView sortableNinePhotoLayout, View view, int position, String model, List<String> models) {
        // Returning false leaves long presses unconsumed.
        return false;
    }


    /**
     * Supplies the two tab fragments to the pager, creating one lazily only if initView has not
     * already done so.
     */
    class GoogleMusicAdapter extends FragmentPagerAdapter {
        public GoogleMusicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Reusing the instance from initView keeps the field and the displayed page
                    // the same object, so setData reaches the visible tab.
                    if (mYJSFragment == null) {
                        mYJSFragment = SupplyDetailFragment.getInstance();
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
                mYJSFragment = (SupplyDetailFragment) fragment;
            } else if (position == 1) {
                mWJSFragment = (SupplyCommentListFragment) fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position within the titles, e.g. position 3 gives 3 % 2 = 1,
            // the second title.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }

    @Override
    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_submit:
                // Authenticated users have the listing's phone passed to callTo together with the
                // confirm dialog; everyone else goes through doAuth.
                if (UniApplication.getInstance().isAuth()) {
                    String number = conveyanceBean.getPhone();
                    ActivityUtils.callTo(this, number, dialog);
                } else {
                    doAuth();
                }
                break;
        }
    }

    @Override
    public void onAuth() {
        // Three outcomes: an authenticated user proceeds as in onClick, a pending review only
        // shows a toast, and otherwise the auth dialog offers to open AuthHostActivity.
        if (UniApplication.getInstance().isAuth()) {
            String number = conveyanceBean.getPhone();
            ActivityUtils.callTo(this, number, dialog);
        } else if (UniApplication.getInstance().isAuthIng()) {
            ActivityUtils.toast("您已提交申请，还在审核当中");
        } else {
            authDialog.show();
        }
    }

    @Override
    public void initData() {
        // Depends on conveyanceBean from initParams for the truck id and listing id; success goes
        // to respDetailListener and failures to errorListener.
        ConveyanceDetailApi api = new ConveyanceDetailApi(new ConveyanceDetailApi.ConveyanceDetailParams(conveyanceBean.getTrucksId(), conveyanceBean.getId()), respDetailListener, errorListener);
        RequestManager.getInstance().call(api);
    }

    @Override
    public void initParams() {
        // The listing arrives serialized under key data; getStringExtra yields null for a missing
        // supplyId or price.
        conveyanceBean = (ConveyanceBean) getIntent().getSerializableExtra("data");
        supplyId = getIntent().getStringExtra("supplyId");
        price = getIntent().getStringExtra("price");
    }

    @Override
    public void initView() {
        initToolbar(R.string.supply_conveyance_detail_title);
        commentBeanList = new ArrayList<>();
        selectedPhotos = new ArrayList<>();

        // Setting the delegate routes grid taps to onClickNinePhotoItem.
        ninePhotoLayout.init(this);
        ninePhotoLayout.setDelegate(this);

        userFragment = (UserFragment) getSupportFragmentManager().findFragmentByTag("user");
        addressFragment = (AddressFragment) getSupportFragmentManager().findFragmentByTag("address");

        // Fills the list only when it is empty, so the tab fragments are created once and getItem
        // normally finds them already set.
        if (mFragments != null && mFragments.size() == 0) {
            mYJSFragment = SupplyDetailFragment.getInstance();
            mWJSFragment = SupplyCommentListFragment.getInstance();
            mFragments.add(mYJSFragment);
            mFragments.add(mWJSFragment);
        }

        adapter = new GoogleMusicAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Keeps both tabs alive when off screen, so their fragment instances persist for the
        // detail listener.
        pager.setOffscreenPageLimit(2);

        indicator.setVisibility(View.VISIBLE);
        // Called after setAdapter, since the indicator reads its tab count and titles from the
        // pager's adapter.
        indicator.setViewPager(pager);

        // Each dialog is built once here and reused on every show.
        makeDialog();
        makePayDialog();
        makeAuthDialog();
    }

    void makeDialog() {
        dialog = new NormalDialog(this);
        dialog.isTitleShow(false).content("是否发单给该车主").contentGravity(Gravity.CENTER).style(NormalDialog.STYLE_ONE).btnText("取消", "确认");
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.cancel();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Without a supply id no waybill can be created, so the server is asked whether
                // any supply can be matched to this listing.
                if (StringUtils.isEmpty(supplyId)) {
                    SupplyHasList2MatchApi api = new SupplyHasList2MatchApi(new SupplyHasList2MatchApi.SupplyHasList2MatchParams(), respMatchListener, errorListener);
                    RequestManager.getInstance().call(api);
                } else {
                    WaybillCreateApi api = new WaybillCreateApi(new WaybillCreateApi.WaybillCreateParams(conveyanceBean.getId(), supplyId, price), respCreateListener, errorListener);
                    RequestManager.getInstance().call(api);
                }
                // The dialog closes as soon as the request is queued, without waiting for the
                // response.
                dialog.cancel();
            }
        });
    }

    void makePayDialog() {
        payDialog = new NormalDialog(this);
        payDialog.content("线上支付送货物保险，为了保障您的货物安全，请线上支付。").style(NormalDialog.STYLE_TWO).btnText("取消", "支付");
        payDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                payDialog.cancel();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Bundle bundle = new Bundle();
                // Uses the waybillId stored by respCreateListener, so this button only carries a
                // real id after a waybill was created.
                bundle.putString("data", waybillId);
                bundle.putInt("status", SupplyDic.StatusType.YAJIN_STATUS);
                ActivityUtils.startActivity(SupplyConveyanceDetailActivity.this, WayBillNewActivity.class, bundle);
                payDialog.cancel();
                // Finishing removes this screen, so going back from the waybill skips it.
                finish();
            }
        });
    }

    void makeAuthDialog() {
        authDialog = new NormalDialog(this);
        authDialog.title(getResources().getString(R.string.auth_dialog_title)).content(getResources().getString(R.string.auth_contact_label)).style(NormalDialog.STYLE_TWO).btnText("取消", "立即认证");
        authDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                authDialog.cancel();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                ActivityUtils.startActivity(SupplyConveyanceDetailActivity.this, AuthHostActivity.class);
                authDialog.cancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_supply_conveyance_detail;
    }

    /**
     * 详情
     */
    Response.Listener<JSONObject> respDetailListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // On failure only the progress dialog is dismissed; the fragments keep whatever they
            // showed before.
            if (HandleCode.requestSuccess()) {

                try {

                    // getString throws JSONException when a key is missing, which skips every
                    // later step and leaves the fragments unfilled.
                    conveyanceBean = GsonHelper.getDeserializer().fromJson(response.getString("trucksInfo"), ConveyanceBean.class);
                    carBean = GsonHelper.getDeserializer().fromJson(response.getString("driverInfo"), CarBean.class);
                    CommentBean[] comments = GsonHelper.getDeserializer().fromJson(response.getString("replayList"), CommentBean[].class);
                    // Clearing first means a repeated response replaces the comments rather than
                    // stacking them; a JSON null list gives a null array, which is skipped.
                    commentBeanList.clear();
                    if (comments != null) {
                        for (int i = 0; i < comments.length; i++) {
                            commentBeanList.add(comments[i]);
                        }
                    }

                    mYJSFragment.setData(conveyanceBean, carBean);

                    mWJSFragment.setDatas(commentBeanList);

                    // A missing rateInfo object yields an empty rate string instead of a null
                    // dereference.
                    userFragment.setData(conveyanceBean.getImage(), conveyanceBean.getNick(), response.optString("xiadanNumber"), response.optString("jiedanNumber"), response.optJSONObject("rateInfo") == null ? "" : response.optJSONObject("rateInfo").optString("rate"), conveyanceBean.getPhone());
                    // The phone is hidden in the user card.
                    userFragment.hidePhone();

                    addressFragment.setData(conveyanceBean);

                    // Only non-empty image names become URLs, e.g. with img2 and img4 set and img3
                    // empty, the grid shows two photos in that order.
                    if (StringUtils.isNotEmpty(carBean.getImg2())) {
                        selectedPhotos.add(ApiUrl.getCarImgUrl(carBean.getImg2()));
                    }
                    if (StringUtils.isNotEmpty(carBean.getImg3())) {
                        selectedPhotos.add(ApiUrl.getCarImgUrl(carBean.getImg3()));
                    }
                    if (StringUtils.isNotEmpty(carBean.getImg4())) {
                        selectedPhotos.add(ApiUrl.getCarImgUrl(carBean.getImg4()));
                    }
                    ninePhotoLayout.setData(selectedPhotos);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                UtilMethod.dismissProgressDialog(SupplyConveyanceDetailActivity.this);
            }
        }
    };


    /**
     * 生成运单
     */
    Response.Listener<JSONObject> respCreateListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                // optString gives an empty id when the key is missing, and that empty id is still
                // passed on.
                waybillId = response.optString("id");
                Bundle bundle = new Bundle();
                bundle.putString("data", waybillId);
                bundle.putInt("status", SupplyDic.StatusType.YAJIN_STATUS);
                ActivityUtils.startActivity(SupplyConveyanceDetailActivity.this, WayBillNewActivity.class, bundle);
            } else {
                UtilMethod.dismissProgressDialog(SupplyConveyanceDetailActivity.this);
            }
        }
    };

    /**
     * 匹配货源
     */
    Response.Listener<JSONObject> respMatchListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                // 0 --没有可匹配的货源
                // 1-- 去匹配货源
                String status = response.optString("status");
                // Only status "1" opens the match list; "0", any other value, or a missing status
                // (optString returns an empty string) opens SupplyCreateActivity with this
                // listing's id.
                if ("1".equals(status)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("conveyanceId", conveyanceBean.getId());
                    ActivityUtils.startActivity(SupplyConveyanceDetailActivity.this, SupplyList2MatchActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("conveyanceId", conveyanceBean.getId());
                    ActivityUtils.startActivity(SupplyConveyanceDetailActivity.this, SupplyCreateActivity.class, bundle);
                }
                // Both branches close this screen once the next one is started.
                finish();
            } else {
                UtilMethod.dismissProgressDialog(SupplyConveyanceDetailActivity.this);
            }
        }
    };


    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Network errors for all three requests end here and only dismiss the progress dialog.
            UtilMethod.dismissProgressDialog(SupplyConveyanceDetailActivity.this);
        }
    };

}
