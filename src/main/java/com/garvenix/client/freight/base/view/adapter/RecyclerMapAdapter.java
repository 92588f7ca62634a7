/*
 * Shows place entries and a clear-history row in one list. getItemViewType marks an item whose
 * poiID is "-1" as CLEAN_TYPE. onCreateViewHolder builds a plain centered TextView for that type
 * and inflates recycler_map_item for the rest. onBind fills only the ordinary rows.
 */
package com.garvenix.client.freight.base.view.adapter;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.model.TipTemp;

import java.util.List;

public class RecyclerMapAdapter extends RecyclerBaseAdapter<TipTemp> {
	final static int ITEM_TYPE = 0;
	final static int CLEAN_TYPE = 1;

	public RecyclerMapAdapter(Context mContext, List<TipTemp> mDatas) {
		super(mContext, mDatas);
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		switch (viewType) {
			case ITEM_TYPE:
				view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
				break;
			case CLEAN_TYPE:
				// The view is built in code, so its style, width, padding and id are set here. Its
				// text never changes, as onBind skips this type.
				view = new TextView(mContext);
				TextViewCompat.setTextAppearance((TextView) view, R.style.TextLabTitleLink);
				view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				((TextView) view).setGravity(Gravity.CENTER);
				view.setPadding(10, 10, 10, 10);
				view.setId(R.id.tv_desc);
				((TextView) view).setText("清空历史记录");
				break;
		}
		return new BaseRecyclerViewHolder(view);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.recycler_map_item;
	}

	@Override
	protected void onBind(BaseRecyclerViewHolder holder, int position, TipTemp data) {
		int type = getItemViewType(position);
		switch (type) {
			case ITEM_TYPE:
				holder.setText(R.id.tv_field, data.getName());
				// District and address are joined with no separator, so "Xuhui" and "1 Main Rd"
				// give "Xuhui1 Main Rd".
				holder.setText(R.id.tv_value, data.getDistrict() + data.getAddress());
				break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// 标记 "-1" 的条目为“清空历史记录”行
		return "-1".equals(mDatas.get(position).getPoiID()) ? CLEAN_TYPE : ITEM_TYPE;
	}


}
