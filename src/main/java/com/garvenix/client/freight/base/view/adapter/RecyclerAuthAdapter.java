/*
 * Lists identity-verification items on top of RecyclerBaseAdapter, where each item is a map read
 * by the keys "name", "image" and "id". The name fills the text, an image URL, if present, is
 * loaded into the card picture, and the id picks a sample icon.
 */
package com.garvenix.client.freight.base.view.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.model.BaseDic;

import java.util.HashMap;
import java.util.List;

/**
 * 身份认证列表适配器
 */
public class RecyclerAuthAdapter extends RecyclerBaseAdapter<HashMap<String, String>> {
	public RecyclerAuthAdapter(Context mContext, List<HashMap<String, String>> mDatas) {
		super(mContext, mDatas);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.recycler_auth_item;
	}

	@Override
	protected void onBind(BaseRecyclerViewHolder holder, int position, HashMap<String, String> data) {
		holder.setText(R.id.tv_idcard, data.get("name"));
		// 展示图片
		if (StringUtils.isEmpty(data.get("image"))) {
			// An empty image hides the picture view.
			holder.getImageView(R.id.iv_idcard).setVisibility(View.GONE);
		} else {
			// The picture is made visible again because holders are reused, and Glide loads the
			// URL with auth_icon as placeholder, using the application context.
			holder.getImageView(R.id.iv_idcard).setVisibility(View.VISIBLE);
			// 展示图片
			Glide.with(mContext.getApplicationContext()).load(data.get("image")).placeholder(R.mipmap.auth_icon).into(holder.getImageView(R.id.iv_idcard));
		}
		// 展示图标
		switch (data.get("id")) {
			// The "id" value must not be null, as a switch on a null String throws. An id matching
			// no case leaves the icon from an earlier bind.
			case BaseDic.AuthType.IDCARD_TYPE:
				holder.setImageResource(R.id.iv_icon, R.mipmap.universal_example_sfz);
				break;
			case BaseDic.AuthType.DRIVING_TYPE:
				holder.setImageResource(R.id.iv_icon, R.mipmap.universal_example_jsz);
				break;
			case BaseDic.AuthType.GROUP_TYPE:
				holder.setImageResource(R.id.iv_icon, R.mipmap.universal_example_hy);
				break;
			case BaseDic.AuthType.YYZZ_TYPE:
				holder.setImageResource(R.id.iv_icon, R.mipmap.universal_example_yyzz);
				break;
			case "14":
				holder.setImageResource(R.id.iv_icon, R.mipmap.universal_example_xsz);
				break;
			case "15":
				holder.setImageResource(R.id.iv_icon, R.mipmap.universal_example_ct);
				break;
			case "16":
				holder.setImageResource(R.id.iv_icon, R.mipmap.universal_example_cs);
				break;
			case "17":
				holder.setImageResource(R.id.iv_icon, R.mipmap.universal_example_cw);
				break;
		}

	}


}
