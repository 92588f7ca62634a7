/*
 * Binds each logistics log entry to a list row showing its date, its log text and, when the entry
 * has an image value, a picture that Glide loads with an upload placeholder. Tapping the picture
 * opens the photo picker library's preview screen for that one image. getLayoutId supplies the row
 * layout, and onBind fills each row from a LogisticsBean.
 */
package com.garvenix.client.freight.business.waybill.view.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;

import com.bumptech.glide.Glide;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.business.waybill.model.LogisticsBean;

import java.util.ArrayList;
import java.util.List;

public class RecyclerWaybillAdapter extends RecyclerBaseAdapter<LogisticsBean> {

    public RecyclerWaybillAdapter(Context mContext, List<LogisticsBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected void onBind(BaseRecyclerViewHolder holder, int position, LogisticsBean data) {
        holder.setText(R.id.tv_date, data.getDate());
        holder.setText(R.id.tv_content, data.getLog());

        // Both branches set visibility because RecyclerView reuses row views, so a row with no
        // image would otherwise keep the picture shown by an earlier entry.
        if (StringUtils.isNotEmpty(data.getImg())) {
        holder.getImageView(R.id.iv_pic).setVisibility(View.VISIBLE);
            // The application context is used for the load, and the stored image value is passed
            // through ApiUrl.getImgUrl before loading.
            Glide.with(mContext.getApplicationContext()).load(ApiUrl.getImgUrl(data.getImg()))
                    .placeholder(R.mipmap.schd_btn_upload).into(holder.getImageView(R.id.iv_pic));
        }else {
            holder.getImageView(R.id.iv_pic).setVisibility(View.GONE);
        }

        //大图显示参数设置
        final ArrayList<String> pics = new ArrayList<>();
        // The list always holds exactly one entry. When the row has no image, the view is GONE and
        // cannot be tapped, so the preview is only reachable for rows that showed a picture.
        pics.add(ApiUrl.getImgUrl(data.getImg()));

        // The listener is set again on every bind so that the captured list matches the entry now
        // shown in a reused row.
        holder.getImageView(R.id.iv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the library's preview activity from the adapter's context, passing the
                // same one-element list for both list arguments.
                mContext.startActivity(BGAPhotoPickerPreviewActivity.newIntent(mContext, 1, pics, pics, 0, false));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_logistics_item;
    }
}
