/*
 * Binds each DicBean entry's value into the tv_content text of recycler_model_item. All other row
 * work, clicks included, comes from RecyclerBaseAdapter.
 */
package com.garvenix.client.freight.base.view.adapter;

import android.content.Context;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.model.DicsBean;

import java.util.List;

public class RecyclerModelAdapter extends RecyclerBaseAdapter<DicsBean.DicBean> {
	public RecyclerModelAdapter(Context mContext, List<DicsBean.DicBean> mDatas) {
		super(mContext, mDatas);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.recycler_model_item;
	}

	@Override
	protected void onBind(BaseRecyclerViewHolder holder, int position, DicsBean.DicBean data) {
		holder.setText(R.id.tv_content, data.getValue());

	}


}
