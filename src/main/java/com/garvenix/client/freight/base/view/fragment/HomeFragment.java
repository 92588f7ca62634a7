/*
 * Builds the home page: a banner, a two-column grid of shortcut entries and an embedded waybill
 * list. showData reads the stored identity. If it is empty, a dialog asks the user to choose one,
 * and setType saves the choice on the server and locally before calling showData again. If it is
 * set, showData rebuilds the shortcuts only when the identity changed, replaces the waybill
 * fragment, and asks the server for unread messages. The banner and unread responses only update
 * views or send the app's unRead broadcast. Errors are only logged.
 */
package com.garvenix.client.freight.base.view.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnBtnClickL;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseFragment;
import com.garvenix.client.freight.base.model.BaseDic;
import com.garvenix.client.freight.base.request.api.BannerApi;
import com.garvenix.client.freight.base.request.api.TypeApi;
import com.garvenix.client.freight.base.request.api.UnReadApi;
import com.garvenix.client.freight.base.request.result.BannerResult;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.base.view.adapter.RecyclerMainAdapter;
import com.garvenix.client.freight.base.view.widget.IDDialog;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceCreateActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceSupplyListActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyConveyanceListActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyCreateActivity;
import com.garvenix.client.freight.business.waybill.view.fragment.WaybillFragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页: 广告, 快捷入口(货主 10/11, 司机 12/13), 我的运单; 没有身份时先选择身份
 */
public class HomeFragment extends BaseFragment {

    ImageView mIvBanner;
    TextView mTvBanner;
    RecyclerView mRecycler;
    RecyclerMainAdapter mAdapter;
    List<HashMap<String, String>> lsMain = new ArrayList<HashMap<String, String>>();
    WaybillFragment mWaybillFragment;
    IDDialog idDialog;
    /**
     * The identity the shortcuts were last built for. It starts empty, so the first showData with
     * a stored identity always counts as a change.
     */
    String type = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        initToolbar(getString(R.string.app_name));
        mIvBanner = (ImageView) findViewById(R.id.iv_banner);
        mTvBanner = (TextView) findViewById(R.id.tv_banner);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new RecyclerMainAdapter(getActivity(), lsMain);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // The banner request is asynchronous; showData runs right away without waiting for it.
        RequestManager.getInstance().call(new BannerApi(new BannerApi.BannerParams(), respBannerListener, errorListener));
        showData();
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<HashMap<String, String>>() {
            @Override
            public void onItemClick(View view, int position, HashMap<String, String> data) {
                // The type key written by showData picks the screen to open; any other value does
                // nothing.
                switch (data.get("type")) {
                    case BaseDic.OperateType.SHIPPER_CREATE_TYPE:
                        ActivityUtils.startActivity(getActivity(), SupplyCreateActivity.class);
                        break;
                    case BaseDic.OperateType.SHIPPER_FIND_TYPE:
                        ActivityUtils.startActivity(getActivity(), SupplyConveyanceListActivity.class);
                        break;
                    case BaseDic.OperateType.CARRIER_CREATE_TYPE:
                        ActivityUtils.startActivity(getActivity(), ConveyanceCreateActivity.class);
                        break;
                    case BaseDic.OperateType.CARRIER_FIND_TYPE:
                        ActivityUtils.startActivity(getActivity(), ConveyanceSupplyListActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * 按身份刷新快捷入口和运单, 并查询未读消息
     */
    public void showData() {
        // With no stored identity nothing else runs: no shortcuts, no waybill list and no unread
        // query until a type is chosen.
        String current = UniApplication.getInstance().getType();
        if (StringUtils.isEmpty(current)) {
            showIdDialog();
            return;
        }
        // Example: the stored type changes from owner to driving, so the list is cleared and
        // refilled with the two carrier entries.
        boolean typeChanged = !current.equals(type);
        if (typeChanged) {
            type = current;
            lsMain.clear();
            // The owner identity gets the two shipper entries, and any other non-empty identity
            // gets the two carrier entries.
            String[] types = BaseDic.IdentityType.OWNER_TYPE.equals(type)
                    ? new String[]{BaseDic.OperateType.SHIPPER_CREATE_TYPE, BaseDic.OperateType.SHIPPER_FIND_TYPE}
                    : new String[]{BaseDic.OperateType.CARRIER_CREATE_TYPE, BaseDic.OperateType.CARRIER_FIND_TYPE};
            for (String t : types) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", t);
                lsMain.add(map);
            }
            mAdapter.notifyDataSetChanged();
        }
        // 运单列表重新从第一页加载 (列表翻过页时不能直接 initData, 那会追加在后面)
        if (typeChanged || mWaybillFragment.getView() != null) {
            mWaybillFragment = WaybillFragment.getInstance("");
            ActivityUtils.replaceFragmentInActivity(getChildFragmentManager(), mWaybillFragment, R.id.lyt_waybill);
        }
        // Unread is asked on every showData call that gets past the identity check, not only when
        // the identity changes.
        RequestManager.getInstance().call(new UnReadApi(new UnReadApi.UnReadParams(), respUnReadListener, errorListener));
    }

    /**
     * showData can run again while the dialog is open, and this check stops a second dialog from
     * stacking on the first.
     */
    void showIdDialog() {
        if (idDialog != null && idDialog.isShowing()) {
            return;
        }
        idDialog = new IDDialog(getActivity());
        // Touches outside do not close the dialog; it is dismissed only after a successful
        // setType.
        idDialog.setCanceledOnTouchOutside(false);
        idDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The first button chooses the owner identity and the second chooses the driving
                // identity.
                setType(BaseDic.IdentityType.OWNER_TYPE);
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                setType(BaseDic.IdentityType.DRIVING_TYPE);
            }
        });
        idDialog.show();
    }

    /**
     * The choice is saved locally only after the server accepts it; on failure the dialog stays
     * open for another choice. On success showData rebuilds the page for the new identity.
     */
    void setType(final String choice) {
        RequestManager.getInstance().call(new TypeApi(new TypeApi.TypeParams(choice), new Response.Listener<NullResult>() {
            @Override
            public void onResponse(NullResult response) {
                if (HandleCode.requestSuccess()) {
                    UniApplication.getInstance().getUserInfo().setType(choice);
                    UniApplication.getInstance().getUserInfo().save();
                    idDialog.dismiss();
                    showData();
                }
            }
        }, errorListener));
    }

    Response.Listener<BannerResult[]> respBannerListener = new Response.Listener<BannerResult[]>() {
        @Override
        public void onResponse(BannerResult[] response) {
            // Only the first banner is used; a null or empty array leaves the default views and no
            // click handler.
            if (HandleCode.requestSuccess() && response != null && response.length > 0) {
                final BannerResult banner = response[0];
                mTvBanner.setText(banner.getTitle());
                Glide.with(UniApplication.getInstance()).load(ApiUrl.getImgUrl(banner.getImg()))
                        .placeholder(R.mipmap.page_icon_hb).into(mIvBanner);
                // The listener captures this banner, so a tap opens that banner's URL in a
                // browser.
                mIvBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.jumpBrowser(getActivity(), banner.getUrl());
                    }
                });
            }
        }
    };

    Response.Listener<JSONObject> respUnReadListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // A broadcast is sent only when count is above zero; a zero count sends nothing, so no
            // clearing signal comes from here.
            if (HandleCode.requestSuccess() && response != null && response.optInt("count") > 0) {
                getActivity().sendBroadcast(new Intent("com.garvenix.client.freight").putExtra("unRead", true));
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors from the banner, unread and type requests all end here and are only logged.
            LogUtils.i("error.getMessage(): " + error.getMessage());
        }
    };
}
