/*
 * Shows one paged list of waybills filtered by a status string, for either the shipper ("1") or
 * driver ("2") user type. The status is stored in the arguments when the fragment is created and
 * read back in initView. initData sends the type-specific request for the current page. Pull-down
 * resets the page to 1 and pull-up moves it forward. The response listener replaces the list on
 * page 1 and appends to it on later pages, while the error listener moves the page back after a
 * failed load. Tapping a row hands the waybill to that type's jumpActivity, chosen by its
 * waystate.
 */
package com.garvenix.client.freight.business.waybill.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseFragment;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.base.view.widget.DividerItemDecoration;
import com.garvenix.client.freight.base.view.widget.EmptyRecyclerView;
import com.garvenix.client.freight.base.view.widget.PullToRefreshEmptyRecyclerView;
import com.garvenix.client.freight.business.carrier.model.ConveyanceDic;
import com.garvenix.client.freight.business.supply.model.SupplyDic;
import com.garvenix.client.freight.business.waybill.model.WayBillBean;
import com.garvenix.client.freight.business.waybill.model.WayBillList;
import com.garvenix.client.freight.business.waybill.request.api.HostWayBillApi;
import com.garvenix.client.freight.business.waybill.request.api.HostWayBillSJApi;
import com.garvenix.client.freight.business.waybill.view.adapter.RecyclerWaybillListAdapter;

import java.util.ArrayList;
import java.util.List;

public class WaybillFragment extends BaseFragment {

    @Bind(R.id.recycler)
    PullToRefreshEmptyRecyclerView mRecyclerView;

    /**
     * The page number is 1-based and is shared by initData and both listeners; each request sends
     * whatever value it holds at call time.
     */
    int page = 1;
    RecyclerWaybillListAdapter mLvAdapter;
    List<WayBillBean> lsNews;
    /**
     * getInstance sets this field directly, but initView overwrites it from the arguments, which
     * are kept when the system recreates the fragment.
     */
    String status; //运单状态

    public static WaybillFragment getInstance(String status) {
        WaybillFragment fragment = new WaybillFragment();
        Bundle bdl = new Bundle();
        bdl.putString("status", status); // 系统重建 fragment 时从参数取回
        fragment.setArguments(bdl);
        fragment.status = status;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.universal_recycler_pull;
    }

    @Override
    public void initView() {
        // Requires the fragment to have been created through getInstance, because the arguments
        // are read here without a null check.
        status = getArguments().getString("status");
        lsNews = new ArrayList<WayBillBean>();
        // The adapter wraps this same lsNews object. The listeners clear it and add to it in
        // place, so the adapter sees each change after notifyDataSetChanged. Assigning a new list
        // to lsNews would leave the adapter showing the old one.
        mLvAdapter = new RecyclerWaybillListAdapter(getActivity(), lsNews);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.getRefreshableView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.getRefreshableView().setAdapter(mLvAdapter);

        mLvAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<WayBillBean>() {
            @Override
            public void onItemClick(View view, int position, WayBillBean data) {
                // The waystate is parsed to an int, and the user type picks which dictionary opens
                // the next screen. Any other type does nothing on tap.
                switch (UniApplication.getInstance().getType()) {
                    case "2": //司机端
                        ConveyanceDic.jumpActivity(getActivity(), StringUtils.parseInt(data.getWaystate()), data);
                        break;
                    case "1": //发货端
                        SupplyDic.jumpActivity(getActivity(), StringUtils.parseInt(data.getWaystate()), data);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        switch (UniApplication.getInstance().getType()) {
            case "2":
                // The page is sent as a string, so page 3 becomes "3". Both user types share
                // respNewsListener and errorListener. A type other than "1" or "2" sends no
                // request.
                RequestManager.getInstance().call(new HostWayBillSJApi(new HostWayBillSJApi.HostWayBillSJParams(
                        UniApplication.getInstance().getUserInfo().getUserId(), page + "", status), respNewsListener, errorListener));
            break;
            case "1":
                RequestManager.getInstance().call(new HostWayBillApi(new HostWayBillApi.HostWayBillParams(
                        UniApplication.getInstance().getUserInfo().getUserId(), page + "", status), respNewsListener, errorListener));
            break;
        }
    }

    @Override
    public void initListener() {
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<EmptyRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                // Resetting to 1 makes the response listener clear the list before adding the
                // fresh first page.
                page = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                // The page is incremented before the request is sent. If the request fails,
                // errorListener undoes the increment.
                page++;
                initData();
            }
        });
    }

    Response.Listener<WayBillList> respNewsListener = new Response.Listener<WayBillList>() {
        @Override
        public void onResponse(WayBillList response) {
            // The list changes only when HandleCode reports success and the response carries a
            // non-null list. Otherwise the rows stay as they were.
            if (HandleCode.requestSuccess() && response != null && response.getList() != null) {
                // Example: a page 1 reply clears the rows and then adds, so ten old rows become
                // the new page's rows. A page 2 reply appends after the existing rows.
                if (page == 1) {
                    lsNews.clear();
                }
                lsNews.addAll(response.getList());
                mLvAdapter.notifyDataSetChanged();
            }
            // The refresh indicator is completed whether or not the list changed.
            mRecyclerView.onRefreshComplete();
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Example: a pull-up from page 2 sets page to 3. If that request fails, page returns
            // to 2, so the next pull-up asks for 3 again. Page 1 is never decremented, so the page
            // stays at 1 or above.
            if (page > 1) {
                page--; // 没加载到的这页, 下次上拉再加载
            }
            mRecyclerView.onRefreshComplete();
            LogUtils.i("error.getMessage(): " + error.getMessage());
        }
    };
}
