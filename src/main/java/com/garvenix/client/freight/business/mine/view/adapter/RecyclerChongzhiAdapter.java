/*
 * Shows a list of dictionary entries, one row per DicBean in the recycler_chongzhi_item layout.
 * Row count and data access come from RecyclerBaseAdapter.
 */
package com.garvenix.client.freight.business.mine.view.adapter;

import android.content.Context;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;

import java.util.List;

public class RecyclerChongzhiAdapter extends RecyclerBaseAdapter<DicsBean.DicBean> {
    public RecyclerChongzhiAdapter(Context mContext, List<DicsBean.DicBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected void onBind(BaseRecyclerViewHolder holder, int position, DicsBean.DicBean data) {
        // Only the entry's value is displayed; its other fields are not used here.
        holder.setText(R.id.tv_content, data.getValue());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_chongzhi_item;
    }
}
