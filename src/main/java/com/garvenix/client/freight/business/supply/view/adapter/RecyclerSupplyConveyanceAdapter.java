/*
 * Binds each ConveyanceBean into a row showing departure, destination, a formatted distance and a
 * circular head image. The load time appears twice: as a short month-day description and as the
 * raw string. A vehicle description is built from the length, load, getDulk value and models. A
 * tap on the phone view dials the number stored in its tag through ActivityUtils.callTo. The base
 * adapter inflates the layout from getLayoutId and fills each row in onBind.
 */
package com.garvenix.client.freight.business.supply.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.DateUtil;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.business.carrier.model.ConveyanceBean;

import java.util.List;

/**
 * 车源的adapter 带电话的
 */
public class RecyclerSupplyConveyanceAdapter extends RecyclerBaseAdapter<ConveyanceBean> {
    public RecyclerSupplyConveyanceAdapter(Context mContext, List<ConveyanceBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_supply_conveyance_item;
    }

    @Override
    protected void onBind(RecyclerSupplyConveyanceAdapter.BaseRecyclerViewHolder holder, int position, ConveyanceBean data) {
        holder.getImageView(R.id.tv_phone).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_departure, data.getStart_ssq());
        holder.setText(R.id.tv_destination, data.getEnd_ssq());
        // The supply_list_distance string is a format pattern, and getDistance is its only
        // argument.
        holder.setText(R.id.tv_distance, String.format(mContext.getResources().getString(R.string.supply_list_distance), data
                .getDistance()));
        holder.setText(R.id.tv_create_date, DateUtil.formatDateStr2Desc(data.getLoadTime(), DateUtil.dateFormatMD));
        holder.setText(R.id.tv_date, data.getLoadTime());
        holder.setText(R.id.tv_model, StringUtils.getNewModel(mContext, data.getCarLength(), data.getCarLoad(), data
                .getDulk(), data.getCarModels()));
        // The listener reads the number back from the tag at click time, so it dials whatever the
        // most recent bind stored on this view.
        holder.getView(R.id.tv_phone).setTag(data.getPhone());
        holder.getView(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String number = (String) v.getTag();
                ActivityUtils.callTo(mContext, number);
            }
        });
        // The image is loaded through the application instance rather than mContext. It is then
        // rounded the same way as in the comment row.
        Glide.with(UniApplication.getInstance()).load(ApiUrl.getImgUrl(data.getImage())).asBitmap().centerCrop()
                .placeholder(R.mipmap.universal_head_default).into(new BitmapImageViewTarget(holder.getImageView(R.id
                .iv_head)) {

            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                circularBitmapDrawable.setAntiAlias(true);
                getView().setImageDrawable(circularBitmapDrawable);
            }
        });
    }

}
