/*
 * Shows the details of one supply record and lets the user file a complaint about it. The host
 * calls setData with a SupplyBean once the views are bound; setData fills the text views and keeps
 * the record's id and user id. A click on the complaints view then passes those two ids to
 * ComplaintsActivity. The lifecycle hooks are empty, so nothing is displayed until setData is
 * called.
 */
package com.garvenix.client.freight.business.carrier.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseFragment;
import com.garvenix.client.freight.business.supply.model.SupplyBean;
import com.garvenix.client.freight.business.supply.view.activity.ComplaintsActivity;

public class ConveyanceDetailFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tv_detail_date)
    TextView mTvDate;

    @Bind(R.id.tv_detail_supply)
    TextView mTvSupplyName;

    @Bind(R.id.tv_detail_model)
    TextView mTvModel;

    @Bind(R.id.tv_detail_weights)
    TextView mTvWeight;

    @Bind(R.id.tv_detail_dilk)
    TextView mTvDulk;

    @Bind(R.id.tv_detail_message)
    TextView mTvMessage;

    /**
     * Cached by setData for the complaint screen; both stay null if the user taps complaints
     * before any data has been set.
     */
    String sourceId;
    String fk_id;


    public static ConveyanceDetailFragment getInstance() {
        ConveyanceDetailFragment fragment = new ConveyanceDetailFragment();
        Bundle bdl = new Bundle();
        fragment.setArguments(bdl);
        return fragment;
    }

    /**
     * Requires the bound TextView fields to be non-null, so it must be called after the view is
     * created and before it is unbound.
     */
    public void setData(SupplyBean supplyBean) {
        mTvDate.setText(supplyBean.getLoadTime());
        mTvSupplyName.setText(supplyBean.getGoods());
        mTvModel.setText(StringUtils.getNewModel(getActivity(), supplyBean.getCarLength(), supplyBean.getWeights(), supplyBean.getDilk(),supplyBean.getCarModels()));
        mTvWeight.setText(supplyBean.getWeights());
        mTvDulk.setText(supplyBean.getDilk());
        mTvMessage.setText(supplyBean.getMessage());
        sourceId = supplyBean.getId();
        fk_id = supplyBean.getUserId();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_supply_detail;
    }

    @OnClick({R.id.tv_complaints})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complaints:
                Bundle bundle = new Bundle();
                bundle.putString("sourceId", sourceId);
                bundle.putString("fk_id", fk_id);
                ActivityUtils.startActivity(getActivity(), ComplaintsActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
