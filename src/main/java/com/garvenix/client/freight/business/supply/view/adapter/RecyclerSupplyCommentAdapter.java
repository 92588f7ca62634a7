/*
 * Binds each CommentBean into a row of the comment list layout. The poster's image is loaded by
 * Glide from the URL that ApiUrl.getImgUrl builds and is drawn as a circle. The nickname, creation
 * time and contents fill three text views. The base adapter calls getLayoutId to inflate each row
 * and onBind to fill it.
 */
package com.garvenix.client.freight.business.supply.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.business.supply.model.CommentBean;

import java.util.List;

public class RecyclerSupplyCommentAdapter extends RecyclerBaseAdapter<CommentBean> {

    public RecyclerSupplyCommentAdapter(Context mContext, List<CommentBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_comment_item;
    }

    @Override
    protected void onBind(BaseRecyclerViewHolder holder, int position, CommentBean data) {
        holder.getImageView(R.id.iv_head).setVisibility(View.VISIBLE);
        Glide.with(mContext.getApplicationContext()).load(ApiUrl.getImgUrl(data.getImg())).asBitmap().centerCrop().placeholder
                (R.mipmap.universal_head_default).into(new BitmapImageViewTarget(holder.getImageView(R.id.iv_head)) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                circularBitmapDrawable.setAntiAlias(true);
                getView().setImageDrawable(circularBitmapDrawable);
            }
        });
        holder.setText(R.id.tv_name, data.getNick());
        holder.setText(R.id.tv_date, data.getCreatetime());
        holder.setText(R.id.tv_content, data.getContents());
    }
}
