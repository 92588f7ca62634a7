/*
 * Shows a paged, pull-to-refresh list of ConveyanceBean items whose data comes from the host
 * activity. Pulling down or up sends the activity a page number through callbackFun1, so the
 * activity must implement FragmentCallBack. The activity answers by calling setDatas with the
 * loaded items and that page. Tapping an item goes to the listener from setListener if one was
 * set; otherwise it opens SupplyConveyanceDetailActivity with the item and the optional id and
 * price. setMode only takes effect if it is called before initView.
 */
package com.garvenix.client.freight.business.supply.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseFragment;
import com.garvenix.client.freight.base.FragmentCallBack;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.base.view.widget.EmptyRecyclerView;
import com.garvenix.client.freight.base.view.widget.PullToRefreshEmptyRecyclerView;
import com.garvenix.client.freight.business.carrier.model.ConveyanceBean;
import com.garvenix.client.freight.business.supply.view.activity.SupplyConveyanceDetailActivity;
import com.garvenix.client.freight.business.supply.view.adapter.RecyclerSupplyConveyanceAdapter;

import java.util.ArrayList;
import java.util.List;

public class SupplyConveyanceFragment extends BaseFragment {
    @Bind(R.id.recycler)
    PullToRefreshEmptyRecyclerView mRecyclerView;
    @Bind(R.id.id_empty_view)
    View mEmptyView;
    RecyclerSupplyConveyanceAdapter conveyanceAdapter;
    RecyclerBaseAdapter.OnItemClickListener mListener;
    List<ConveyanceBean> datas;
    /**
     * Holds the page last passed to setDatas; a pull-up increments it before asking for the next
     * page.
     */
    int page = 1;
    PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;
    String price;
    String id;

    public static SupplyConveyanceFragment getInstance() {
        SupplyConveyanceFragment fragment = new SupplyConveyanceFragment();
        Bundle bdl = new Bundle();
        fragment.setArguments(bdl);
        return fragment;
    }

    /**
     * The id is held in a plain field, not in the arguments Bundle. When non-empty, it is passed
     * as supplyId on item taps and selects the waybill empty-state image.
     */
    public static SupplyConveyanceFragment getInstance(String id) {
        SupplyConveyanceFragment fragment = new SupplyConveyanceFragment();
        Bundle bdl = new Bundle();
        fragment.setArguments(bdl);
        fragment.id = id;
        return fragment;
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        this.mode = mode;
    }


    /**
     * Page 1 replaces the list, and any other page appends to it. For example, setDatas(items, 3)
     * adds the items after those of pages 1 and 2. A null list adds nothing but still records the
     * page and ends the refresh animation.
     */
    public void setDatas(List<ConveyanceBean> datas, int page) {
        if (page == 1) {
            this.datas.clear();
        }
        if (datas != null) {
            this.datas.addAll(datas);
        }
        this.page = page;
        // The empty view is attached only when the list is empty at this point; initView never
        // sets it.
        if (this.datas == null || this.datas.size() == 0) {
            mRecyclerView.getRefreshableView().setEmptyView(mEmptyView);
        }
        mRecyclerView.onRefreshComplete();
        conveyanceAdapter.notifyDataSetChanged();
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public void initData() {

    }

    public void setListener(RecyclerBaseAdapter.OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void initListener() {
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<EmptyRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                Bundle bundle = new Bundle();
                // Pull-down always asks for page 1; page itself changes only when setDatas is
                // called.
                bundle.putInt("page", 1);
                ((FragmentCallBack) getActivity()).callbackFun1(bundle);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                Bundle bundle = new Bundle();
                // The pre-increment means page already holds the requested number: after page 2,
                // this asks for 3.
                bundle.putInt("page", ++page);
                ((FragmentCallBack) getActivity()).callbackFun1(bundle);
            }
        });
    }

    @Override
    public void initView() {
        datas = new ArrayList<>();
        conveyanceAdapter = new RecyclerSupplyConveyanceAdapter(getActivity(), datas);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.getRefreshableView().setAdapter(conveyanceAdapter);
        mRecyclerView.setMode(mode);
        conveyanceAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<ConveyanceBean>() {
            @Override
            public void onItemClick(View view, int position, ConveyanceBean data) {
                // A listener from setListener takes over completely; the default detail navigation
                // runs only when none was set.
                if (mListener == null) {
                    Bundle bundle = new Bundle();
                    if (StringUtils.isNotEmpty(id)) {
                        bundle.putString("supplyId", id);
                    }
                    if (StringUtils.isNotEmpty(price)) {
                        bundle.putString("price", price);
                    }
                    bundle.putSerializable("data", data);
                    ActivityUtils.startActivity(getActivity(), SupplyConveyanceDetailActivity.class, bundle);
                } else {
                    mListener.onItemClick(view, position, data);
                }
            }
        });
        // The empty-state image depends on whether an id was given.
        if (StringUtils.isNotEmpty(id)) {
            ((ImageView) findViewById(R.id.iv_empty)).setImageResource(R.mipmap.icon_none_cheyuan_waybill);
        } else {
            ((ImageView) findViewById(R.id.iv_empty)).setImageResource(R.mipmap.icon_none_cheyuan);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.universal_recycler_pull;
    }

}
