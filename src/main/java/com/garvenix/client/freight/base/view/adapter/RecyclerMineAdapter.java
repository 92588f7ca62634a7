/*
 * Builds menu rows from a list of BaseDic.MineType codes. Each code selects a title string and an
 * icon drawn left of tv_content, and the text_type view is reset before every bind.
 */
package com.garvenix.client.freight.base.view.adapter;

import android.content.Context;
import android.view.View;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.model.BaseDic;

import java.util.List;

public class RecyclerMineAdapter extends RecyclerBaseAdapter<String> {
	public RecyclerMineAdapter(Context mContext, List<String> mDatas) {
		super(mContext, mDatas);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.recycler_mine_item;
	}

	@Override
	protected void onBind(BaseRecyclerViewHolder holder, int position, String data) {
		// A null item throws on the String switch. Unknown codes leave the reused holder's old
		// text and icon. The badge is shown only on the invite row.
		holder.getView(R.id.text_type).setVisibility(View.GONE);
		// Codes are compared by string equality, so they must match the BaseDic constants exactly.
		switch (data) {

			case BaseDic.MineType.AUTH_TYPE:
				holder.setText(R.id.tv_content, R.string.mine_auth_title);
				// setCompoundDrawablesWithIntrinsicBounds draws the icon at its own size to the
				// left of the text and clears the top, right and bottom drawables. The drawable is
				// loaded from the adapter's context resources.
				holder.getTextView(R.id.tv_content).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.me_icon_renzheng), null, null, null);
				break;
			case BaseDic.MineType.SHOP_TYPE:
				holder.setText(R.id.tv_content, R.string.mine_shop_title);
				holder.getTextView(R.id.tv_content).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.me_icon_shop), null, null, null);
				break;
			case BaseDic.MineType.CAR_TYPE:
				holder.setText(R.id.tv_content, R.string.mine_car_title);
				holder.getTextView(R.id.tv_content).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.me_icon_car), null, null, null);
				break;
			case BaseDic.MineType.CHECK_IN_TYPE:
				holder.setText(R.id.tv_content, R.string.mine_checkin_title);
				holder.getTextView(R.id.tv_content).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.me_icon_qiandao), null, null, null);
				break;
			case BaseDic.MineType.COMMENT_TYPE:
				holder.setText(R.id.tv_content, R.string.mine_comment_title);
				holder.getTextView(R.id.tv_content).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.me_icon_pingjia), null, null, null);
				break;
			case BaseDic.MineType.INVITE_TYPE:
				holder.setText(R.id.tv_content, R.string.mine_invite_title);
				holder.getView(R.id.text_type).setVisibility(View.VISIBLE);
				holder.getTextView(R.id.tv_content).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.me_icon_invite), null, null, null);
				break;
			case BaseDic.MineType.SETTING_TYPE:
				holder.setText(R.id.tv_content, R.string.mine_setting_title);
				holder.getTextView(R.id.tv_content).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.me_icon_set), null, null, null);
				break;
		}
	}
}
