/*
 * Shows one conveyance's details and its car's photos, and opens a complaints screen or a
 * full-size photo preview from them. A host fills it through setData, which writes the text views
 * and keeps the conveyance id and the car's user id, and through setCar, which reveals the photo
 * section and loads up to three image URLs into the nine-photo grid. initView registers the
 * fragment as the grid's delegate, so a tapped photo comes back through onClickNinePhotoItem. Both
 * setters use the bound views and must be called after binding.
 */
package com.garvenix.client.freight.business.supply.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseFragment;
import com.garvenix.client.freight.base.view.widget.BGASortableNinePhotoLayoutView;
import com.garvenix.client.freight.business.carrier.model.ConveyanceBean;
import com.garvenix.client.freight.business.mine.model.CarBean;
import com.garvenix.client.freight.business.supply.view.activity.ComplaintsActivity;

import java.util.ArrayList;
import java.util.List;

public class SupplyDetailFragment extends BaseFragment implements View.OnClickListener, BGASortableNinePhotoLayoutView.Delegate {

    @Bind(R.id.tv_detail_date)
    TextView mTvDate;

    @Bind(R.id.tv_detail_plateno)
    TextView mTvPlateno;

    @Bind(R.id.tv_detail_model)
    TextView mTvModel;

    @Bind(R.id.tv_detail_dilk)
    TextView mTvDulk;

    @Bind(R.id.tv_detail_message)
    TextView mTvMessage;

    @Bind(R.id.plv_clxq)
    BGASortableNinePhotoLayoutView ninePhotoLayout;

    /**
     * Set by setData and passed unchanged to the complaints screen; both stay null if the
     * complaints view is tapped before setData has run.
     */
    String sourceId;

    String fk_id;

    ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * The arguments bundle is empty; all data arrives later through setData and setCar.
     */
    public static SupplyDetailFragment getInstance() {
        SupplyDetailFragment fragment = new SupplyDetailFragment();
        Bundle bdl = new Bundle();
        fragment.setArguments(bdl);
        return fragment;
    }

    /**
     * The model line combines the car's length, load, getDulk value and model through
     * StringUtils.getNewModel, and the same getDulk value also fills mTvDulk on its own.
     */
    public void setData(ConveyanceBean conveyanceBean, CarBean carBean) {
        mTvDate.setText(conveyanceBean.getLoadTime());
        mTvPlateno.setText(carBean.getPlateno());
        mTvModel.setText(StringUtils.getNewModel(getActivity(), carBean.getLength(), carBean.getCarLoad(), carBean.getDulk(), carBean.getModel()));
        mTvDulk.setText(carBean.getDulk());
        mTvMessage.setText(conveyanceBean.getMessage());
        sourceId = conveyanceBean.getId();
        fk_id = carBean.getUserId();
    }

    public void setCar(CarBean carBean) {
        findViewById(R.id.lyt_clxq).setVisibility(View.VISIBLE);
        // A fresh list on every call, so a second setCar replaces the photos instead of appending.
        // Example: img2 empty, img3 and img4 set gives two URLs in the order img3, img4; all three
        // empty hands the grid an empty list.
        selectedPhotos = new ArrayList<>();
        if (StringUtils.isNotEmpty(carBean.getImg2()))
            selectedPhotos.add(ApiUrl.getCarImgUrl(carBean.getImg2()));
        if (StringUtils.isNotEmpty(carBean.getImg3()))
            selectedPhotos.add(ApiUrl.getCarImgUrl(carBean.getImg3()));
        if (StringUtils.isNotEmpty(carBean.getImg4()))
            selectedPhotos.add(ApiUrl.getCarImgUrl(carBean.getImg4()));
        ninePhotoLayout.setData(selectedPhotos);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conveyance_detail;
    }

    @Override
    public void initView() {
        // Without this delegate, photo taps would not reach onClickNinePhotoItem.
        ninePhotoLayout.init(getActivity());
        ninePhotoLayout.setDelegate(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    @OnClick(R.id.tv_complaints)
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_complaints:
                Bundle bundle = new Bundle();
                // These bundle keys must match the ones the complaints screen reads.
                bundle.putString("sourceId", sourceId);
                bundle.putString("fk_id", fk_id);
                ActivityUtils.startActivity(getActivity(), ComplaintsActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayoutView ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The preview opens at the tapped position within the full list, so all car photos can be
        // paged through; the list is cast to ArrayList because the intent factory takes that type.
        startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), null, (ArrayList<String>) models, position));
    }

    @Override
    public boolean onLongClickNinePhotoItem(BGASortableNinePhotoLayoutView ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Long presses do nothing here.
        return false;
    }
}
