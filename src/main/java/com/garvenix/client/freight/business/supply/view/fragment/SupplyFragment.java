/*
 * Fills a route summary card (start and end place, total, load date, vehicle model, a status view
 * and mTvJia) from one of four record types. Each setData overload writes the shared text views
 * and decides how the status view and the total appear for its type. setListener hands one click
 * listener to both the status view and mTvJia, so the caller tells them apart by view id. All
 * setters use bound views and must run after binding.
 */
package com.garvenix.client.freight.business.supply.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseFragment;
import com.garvenix.client.freight.base.model.BaseDic;
import com.garvenix.client.freight.business.carrier.model.ConveyanceBean;
import com.garvenix.client.freight.business.carrier.model.ConveyanceDic;
import com.garvenix.client.freight.business.supply.model.SupplyBean;
import com.garvenix.client.freight.business.supply.model.SupplyDic;
import com.garvenix.client.freight.business.waybill.model.WayBillBean;
import com.garvenix.client.freight.business.waybill.model.WayBillDetailBean;

public class SupplyFragment extends BaseFragment {

    @Bind(R.id.tv_departure)
    TextView mTvDeparture;

    @Bind(R.id.tv_total_s)
    TextView mTvTotal;

    @Bind(R.id.tv_date)
    TextView mTvDate;

    @Bind(R.id.tv_model)
    TextView mTvModel;

    @Bind(R.id.tv_status)
    TextView mTvStatus;

    @Bind(R.id.tv_jia)
    TextView mTvJia;

    /**
     * One listener serves both views; it only works once the views are bound.
     */
    public void setListener(View.OnClickListener listener) {
        mTvStatus.setOnClickListener(listener);
        mTvJia.setOnClickListener(listener);
    }

    public void setData(ConveyanceBean conveyanceBean) {
        // Start and end place are joined with a spaced dash, e.g. start A and end B show as "A —
        // B".
        mTvDeparture.setText(conveyanceBean.getStartPlace() + " — " + conveyanceBean.getEndPlace());
        mTvDate.setText(conveyanceBean.getLoadTime());
        mTvModel.setText(StringUtils.getNewModel(getActivity(), conveyanceBean.getCarLength(), conveyanceBean.getCarLoad(), conveyanceBean.getDulk(), conveyanceBean.getCarModels()));
        // For a conveyance, the status view gets a fixed cancel label and stays clickable, while
        // the total and mTvJia are removed from the layout with GONE.
        mTvStatus.setEnabled(true);
        mTvStatus.setText("取消接单");
        mTvTotal.setVisibility(View.GONE);
        mTvJia.setVisibility(View.GONE);
    }

    public void setData(SupplyBean supplyBean) {
        mTvDeparture.setText(supplyBean.getStartPlace() + " — " + supplyBean.getEndPlace());
        // The total comes from the supply_waybill_total format with getFreightByType; this
        // overload never changes the visibility of mTvTotal or mTvJia, so they keep whatever an
        // earlier call set.
        mTvTotal.setText(String.format(getResources().getString(R.string.supply_waybill_total), supplyBean.getFreightByType()));
        mTvDate.setText(supplyBean.getLoadTime());
        mTvModel.setText(StringUtils.getNewModel(getActivity(), supplyBean.getCarLength(), supplyBean.getWeights(), supplyBean.getDilk(), supplyBean.getCarModels()));
        mTvStatus.setText("取消派单");
        mTvStatus.setEnabled(true);
    }

    public void setData(WayBillBean bean) {
        mTvDeparture.setText(bean.getStartplace() + " — " + bean.getEndplace());
        mTvDate.setText(bean.getLoadtime());
        mTvModel.setText(StringUtils.getNewModel(getActivity(), bean.getCarlength(), bean.getWeights(), bean.getDulk(), bean.getCarmodels()));

        // The status label depends on the identity type; for any other type the status text is
        // left as it was.
        switch (UniApplication.getInstance().getType()) {
            case BaseDic.IdentityType.OWNER_TYPE:
                mTvStatus.setText(SupplyDic.getStatusStr(StringUtils.parseInt(bean.getWaystate())));
                break;
            case BaseDic.IdentityType.DRIVING_TYPE:
                mTvStatus.setText(ConveyanceDic.getStatusStr(StringUtils.parseInt(bean.getWaystate())));
                break;
        }
        // The enable check uses SupplyDic for both identity types. When it returns false, the
        // total becomes INVISIBLE, which still keeps its space, and the status view is disabled.
        if (SupplyDic.getStatusEnable(StringUtils.parseInt(bean.getWaystate()))) {
            mTvTotal.setVisibility(View.VISIBLE);
            mTvStatus.setEnabled(true);
        } else {
            mTvTotal.setVisibility(View.INVISIBLE);
            mTvStatus.setEnabled(false);
        }
    }

    public void setData(WayBillDetailBean bean) {
        // The cast picks the WayBillBean overload instead of calling this method again. The total
        // text is written afterwards because that overload only sets the total's visibility, not
        // its text.
        setData((WayBillBean) bean);
        mTvTotal.setText(String.format(getActivity().getResources().getString(R.string.supply_waybill_total), bean.getCostByType()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_supply;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
