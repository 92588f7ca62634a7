/*
 * Binds waybill summaries to list rows with departure, destination, loading time and a vehicle
 * description that StringUtils.getNewModel builds from four vehicle fields. The status text and
 * the identity label depend on the user type read from UniApplication. Type "1" uses SupplyDic
 * status names with the shipper title, and type "2" uses ConveyanceDic status names with the
 * carrier title. The same numeric waystate can therefore display differently depending on which
 * dictionary reads it.
 */
package com.garvenix.client.freight.business.waybill.view.adapter;

import android.content.Context;

import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.business.carrier.model.ConveyanceDic;
import com.garvenix.client.freight.business.supply.model.SupplyDic;
import com.garvenix.client.freight.business.waybill.model.WayBillBean;

import java.util.List;

public class RecyclerWaybillListAdapter extends RecyclerBaseAdapter<WayBillBean> {

    public RecyclerWaybillListAdapter(Context mContext, List<WayBillBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected void onBind(BaseRecyclerViewHolder holder, int position, WayBillBean data) {
        holder.setText(R.id.tv_departure, data.getStart_ssq());
        holder.setText(R.id.tv_destination, data.getEnd_ssq());
        holder.setText(R.id.tv_date, data.getLoadtime());
        // getNewModel receives the adapter's context together with the car length, weight, dulk
        // and car model fields, in that order.
        holder.setText(R.id.tv_car, StringUtils.getNewModel(mContext, data.getCarlength(), data.getWeights(),
                data.getDulk(), data.getCarmodels()));
        //状态显示转换
        switch (UniApplication.getInstance().getType()) {
            case "1": //发货端
                // waystate is a string that StringUtils.parseInt turns into the int the dictionary
                // looks up. For any type other than "1" or "2", no case matches, so tv_status and
                // tv_identity keep whatever text the row view already had.
                holder.setText(R.id.tv_status, SupplyDic.getStatusStr(StringUtils.parseInt(data.getWaystate())));
                holder.setText(R.id.tv_identity, R.string.main_title_shipper);
                break;
            case "2": //司机端
                holder.setText(R.id.tv_status, ConveyanceDic.getStatusStr(StringUtils.parseInt(data.getWaystate())));
                holder.setText(R.id.tv_identity, R.string.main_title_carrier);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_main_list_item;
    }
}
