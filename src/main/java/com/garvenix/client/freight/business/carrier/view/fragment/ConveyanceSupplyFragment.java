/*
 * Displays a paged, pull-to-refresh list of supply records whose loading is done by the host
 * activity. A pull down asks the host for page 1 and a pull up asks for the next page through
 * FragmentCallBack.callbackFun1. The host answers by calling setDatas with the results and their
 * page number. Tapping an item goes to an external listener if one was set; otherwise it opens the
 * detail screen for open items. initView must run before setDatas, because it creates the list and
 * adapter that setDatas fills.
 */
package com.garvenix.client.freight.business.carrier.view.fragment;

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
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceSupplyDetailActivity;
import com.garvenix.client.freight.business.carrier.view.adapter.RecyclerConveyanceSupplyAdapter;
import com.garvenix.client.freight.business.supply.model.SupplyBean;

import java.util.ArrayList;
import java.util.List;

public class ConveyanceSupplyFragment extends BaseFragment {


    @Bind(R.id.recycler)
    PullToRefreshEmptyRecyclerView mRecyclerView;

    @Bind(R.id.id_empty_view)
    View mEmptyView;

    RecyclerConveyanceSupplyAdapter supplyAdapter;

    /**
     * Last page number the host confirmed through setDatas; a pull up increments it before
     * requesting the next page.
     */
    int page = 1;
    /**
     * Applied to the list only in initView, so setMode has to be called before the view is built
     * to take effect.
     */
    PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;

    String id;
    public static ConveyanceSupplyFragment getInstance() {
        ConveyanceSupplyFragment fragment = new ConveyanceSupplyFragment();
        Bundle bdl = new Bundle();
        fragment.setArguments(bdl);
        return fragment;
    }

    public static ConveyanceSupplyFragment getInstance(String id) {
        ConveyanceSupplyFragment fragment = new ConveyanceSupplyFragment();
        Bundle bdl = new Bundle();
        fragment.setArguments(bdl);
        fragment.id = id;
        return fragment;
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        this.mode = mode;
    }

    /**
     * Example: after page 2 is shown, a pull up requests page 3 and the host calls setDatas(list,
     * 3), which appends to the list; a call with page 1 replaces the whole list instead.
     */
    public void setDatas(List<SupplyBean> datas, int page) {
        if (page == 1)
            this.datas.clear();

        if (datas != null)
            this.datas.addAll(datas);

        this.page = page;

        if (this.datas == null || this.datas.size() == 0)
            mRecyclerView.getRefreshableView().setEmptyView(mEmptyView);

        // Ends the refresh indicator whether or not any items arrived.
        mRecyclerView.onRefreshComplete();

        supplyAdapter.notifyDataSetChanged();
    }


    @Override
    public void initData() {

    }

    List<SupplyBean> datas;

    RecyclerBaseAdapter.OnItemClickListener mListener;

    public void setListener(RecyclerBaseAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void initListener() {
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<EmptyRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                // The host activity must implement FragmentCallBack, or the cast below throws; the
                // bundle carries the requested page under the key "page".
                Bundle bundle = new Bundle();
                bundle.putInt("page", 1);
                ((FragmentCallBack) getActivity()).callbackFun1(bundle);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                Bundle bundle = new Bundle();
                // The pre-increment updates the field before sending, so repeated pull ups before
                // a reply ask for successive pages.
                bundle.putInt("page", ++page);
                ((FragmentCallBack) getActivity()).callbackFun1(bundle);
            }
        });
    }

    @Override
    public void initView() {
        datas = new ArrayList<>();

        supplyAdapter = new RecyclerConveyanceSupplyAdapter(getActivity(), datas);

        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.getRefreshableView().setAdapter(supplyAdapter);
        mRecyclerView.setMode(mode);
        supplyAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<SupplyBean>() {
            @Override
            public void onItemClick(View view, int position, SupplyBean data) {
                // A listener supplied through setListener takes over item clicks entirely;
                // otherwise only type "1" items open the detail screen, with the conveyance id
                // added when this fragment was created with one, and other types only show a
                // toast.
                if (mListener == null) {
                    if (data.getType().equals("1")) {
                        Bundle bundle = new Bundle();
                        if(StringUtils.isNotEmpty(id)){
                            bundle.putString("conveyanceId", id);
                        }
                        bundle.putSerializable("data", data);
                        ActivityUtils.startActivity(getActivity(), ConveyanceSupplyDetailActivity.class, bundle);
                    } else {
                        ActivityUtils.toast("该货源已被抢单，不能在抢单了");
                    }
                } else {
                    mListener.onItemClick(view, position, data);
                }
            }
        });

        // The empty-state image depends on whether the fragment was created for a specific
        // conveyance id.
        if (StringUtils.isNotEmpty(id))
            ((ImageView) findViewById(R.id.iv_empty)).setImageResource(R.mipmap.icon_none_huoyuan_waybill);
        else
            ((ImageView) findViewById(R.id.iv_empty)).setImageResource(R.mipmap.icon_none_huoyuan);
    }

    @Override
    public int getLayoutId() {
        return R.layout.universal_recycler_pull;
    }
}
