/*
 * Each item is a map whose "type" value selects a string resource and an icon for the row. That
 * value is one of four BaseDic.OperateType codes for shipper and carrier create and find actions.
 */
package com.garvenix.client.freight.base.view.adapter;

import android.content.Context;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.model.BaseDic;

import java.util.HashMap;
import java.util.List;

public class RecyclerMainAdapter extends RecyclerBaseAdapter<HashMap<String, String>> {
	public RecyclerMainAdapter(Context mContext, List<HashMap<String, String>> mDatas) {
		super(mContext, mDatas);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.recycler_main_item;
	}

	@Override
	protected void onBind(BaseRecyclerViewHolder holder, int position, HashMap<String, String> data) {
		// The int overload of setText takes a string resource id. A null type throws, since a
		// switch on a null String does. An unknown type leaves the row's previous text and icon.
		switch (data.get("type")) {
			case BaseDic.OperateType.SHIPPER_CREATE_TYPE:
				holder.setText(R.id.tv_content, R.string.main_create_supply);
				holder.setImageResource(R.id.iv_icon, R.mipmap.home_icon_h_fbhy);
				break;
			case BaseDic.OperateType.SHIPPER_FIND_TYPE:
				holder.setText(R.id.tv_content, R.string.main_find_conveyance);
				holder.setImageResource(R.id.iv_icon, R.mipmap.home_icon_h_zc);
				break;
			case BaseDic.OperateType.CARRIER_CREATE_TYPE:
				holder.setText(R.id.tv_content, R.string.main_create_conveyance);
				holder.setImageResource(R.id.iv_icon, R.mipmap.home_icon_s_fbcy);
				break;
			case BaseDic.OperateType.CARRIER_FIND_TYPE:
				holder.setText(R.id.tv_content, R.string.main_find_supply);
				holder.setImageResource(R.id.iv_icon, R.mipmap.home_icon_s_zh);
				break;
		}
	}
}
