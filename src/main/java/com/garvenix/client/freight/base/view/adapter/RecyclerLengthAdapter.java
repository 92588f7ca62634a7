/*
 * Binds each DicBean entry, placing its value in the main text and its attr in the tip text of
 * recycler_length_item. Inflation and clicks are handled by RecyclerBaseAdapter.
 */
package com.garvenix.client.freight.base.view.adapter;

import android.content.Context;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.model.DicsBean;

import java.util.List;

/**
 * 车长列表适配器
 */
public class RecyclerLengthAdapter extends RecyclerBaseAdapter<DicsBean.DicBean> {
	public RecyclerLengthAdapter(Context mContext, List<DicsBean.DicBean> mDatas) {
		super(mContext, mDatas);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.recycler_length_item;
	}

	@Override
	protected void onBind(BaseRecyclerViewHolder holder, int position, DicsBean.DicBean data) {
		holder.setText(R.id.tv_content, data.getValue());
		holder.setText(R.id.tv_tip, data.getAttr());
	}


}
