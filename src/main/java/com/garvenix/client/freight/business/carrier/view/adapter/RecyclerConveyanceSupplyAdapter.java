/*
 * Binds SupplyBean records into supply-list rows, filling route, distance, freight, goods, load
 * time and vehicle model text, plus a call button and a circular avatar. A row's look depends on
 * the bean's type string: type "1" uses the primary text color, shows the creation date and hides
 * the call button. Every other type is grayed out, shows a fixed status text in place of the date
 * and shows the call button. The phone number reaches the click handler through the button's view
 * tag, and Glide fetches the avatar asynchronously and rounds it once it arrives.
 */
package com.garvenix.client.freight.business.carrier.view.adapter;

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
import com.garvenix.client.freight.business.supply.model.SupplyBean;

import java.util.List;

public class RecyclerConveyanceSupplyAdapter extends RecyclerBaseAdapter<SupplyBean> {

    public RecyclerConveyanceSupplyAdapter(Context mContext, List<SupplyBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_conveyance_supply_item;
    }

    @Override
    protected void onBind(RecyclerBaseAdapter<SupplyBean>.BaseRecyclerViewHolder holder, int position, SupplyBean data) {
        // Every branch sets text, color and call-button visibility for all fields, because rows
        // are recycled and any field left untouched would keep the values of the item the view
        // showed last.
        if (data.getType().equals("1")) {
            // INVISIBLE rather than GONE keeps the button's space, so the other views in the row
            // keep their positions between active and taken items.
            holder.getImageView(R.id.tv_phone).setVisibility(View.INVISIBLE);
            holder.setText(R.id.tv_departure, data.getStart_ssq()).setTextColor(R.id.tv_departure, mContext.getResources().getColor(R.color.universal_text_primary));
            holder.setText(R.id.tv_destination, data.getEnd_ssq()).setTextColor(R.id.tv_destination, mContext.getResources().getColor(R.color.universal_text_primary));
            // The distance and total strings are resource format templates, filled here with the
            // bean's distance and the freight value returned by getFreightByType.
            holder.setText(R.id.tv_distance, String.format(mContext.getResources().getString(R.string.supply_list_distance), data.getDistance())).setTextColor(R.id.tv_distance, mContext.getResources().getColor(R.color.universal_text_primary));
            holder.setText(R.id.tv_total_a, String.format(mContext.getResources().getString(R.string.supply_waybill_total), data.getFreightByType())).setTextColor(R.id.tv_total_a, mContext.getResources().getColor(R.color.universal_text_primary));
            // Only type "1" rows show a date, converted from the create time by
            // DateUtil.formatDateStr2Desc with the dateFormatMD pattern.
            holder.setText(R.id.tv_create_date, DateUtil.formatDateStr2Desc(data.getCreate_time(), DateUtil.dateFormatMD)).setTextColor(R.id.tv_create_date, mContext.getResources().getColor(R.color.universal_text_primary));
            holder.setText(R.id.tv_type, data.getGoods()).setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.universal_text_primary));
            holder.setText(R.id.tv_date, data.getLoadTime()).setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.universal_text_primary));
            holder.setText(R.id.tv_model, StringUtils.getNewModel(mContext, data.getCarLength(), data.getWeights(), data.getDilk(),data.getCarModels())).setTextColor(R.id.tv_model, mContext.getResources().getColor(R.color.universal_text_primary));
        } else if (data.getType().equals("3")) {
            holder.getImageView(R.id.tv_phone).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_departure, data.getStart_ssq()).setTextColor(R.id.tv_departure, mContext.getResources().getColor(R.color.universal_text_gray));
            holder.setText(R.id.tv_destination, data.getEnd_ssq()).setTextColor(R.id.tv_destination, mContext.getResources().getColor(R.color.universal_text_gray));
            holder.setText(R.id.tv_distance, String.format(mContext.getResources().getString(R.string.supply_list_distance), data.getDistance())).setTextColor(R.id.tv_distance, mContext.getResources().getColor(R.color.universal_text_gray));
            holder.setText(R.id.tv_total_a, String.format(mContext.getResources().getString(R.string.supply_waybill_total), data.getFreightByType())).setTextColor(R.id.tv_total_a, mContext.getResources().getColor(R.color.universal_text_gray));
            holder.setText(R.id.tv_create_date, "已被抢单").setTextColor(R.id.tv_create_date, mContext.getResources().getColor(R.color.universal_text_gray));
            holder.setText(R.id.tv_type, data.getGoods()).setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.universal_text_gray));
            holder.setText(R.id.tv_date, data.getLoadTime()).setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.universal_text_gray));
            holder.setText(R.id.tv_model, StringUtils.getNewModel(mContext, data.getCarLength(), data.getWeights(), data.getDilk(),data.getCarModels())).setTextColor(R.id.tv_model, mContext.getResources().getColor(R.color.universal_text_gray));
        } else {
            holder.getImageView(R.id.tv_phone).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_departure, data.getStart_ssq()).setTextColor(R.id.tv_departure, mContext.getResources().getColor(R.color.universal_text_gray));
            holder.setText(R.id.tv_destination, data.getEnd_ssq()).setTextColor(R.id.tv_destination, mContext.getResources().getColor(R.color.universal_text_gray));
            holder.setText(R.id.tv_distance, String.format(mContext.getResources().getString(R.string.supply_list_distance), data.getDistance())).setTextColor(R.id.tv_distance, mContext.getResources().getColor(R.color.universal_text_gray));
            holder.setText(R.id.tv_total_a, String.format(mContext.getResources().getString(R.string.supply_waybill_total), data.getFreightByType())).setTextColor(R.id.tv_total_a, mContext.getResources().getColor(R.color.universal_text_gray));
            holder.setText(R.id.tv_create_date, "已被抢单").setTextColor(R.id.tv_create_date, mContext.getResources().getColor(R.color.universal_text_gray));
            holder.setText(R.id.tv_type, data.getGoods()).setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.universal_text_gray));
            holder.setText(R.id.tv_date, data.getLoadTime()).setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.universal_text_gray));
            holder.setText(R.id.tv_model, StringUtils.getNewModel(mContext, data.getCarLength(), data.getWeights(), data.getDilk(),data.getCarModels())).setTextColor(R.id.tv_model, mContext.getResources().getColor(R.color.universal_text_gray));
        }

        // The number is stored on the view as its tag and read back on click, so the listener
        // dials the number of the item currently bound to this row, even after the view has been
        // recycled for another item.
        holder.getView(R.id.tv_phone).setTag(data.getMobile());
        holder.getView(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = (String) v.getTag();
                ActivityUtils.callTo(mContext, number);
            }
        });

        // The request is made with the application instance rather than mContext; the image URL
        // comes from ApiUrl.getImgUrl, the default head image shows until the bitmap loads, and
        // centerCrop fills the image view before the circular clip below is applied.
        Glide.with(UniApplication.getInstance()).load(ApiUrl.getImgUrl(data.getImg())).asBitmap().centerCrop().placeholder(R.mipmap.universal_head_default)
                .into(new BitmapImageViewTarget(holder.getImageView(R.id.iv_head)) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        roundedBitmapDrawable.setCircular(true);
                        roundedBitmapDrawable.setAntiAlias(true);
                        getView().setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }
}
