/*
 * Adapts a list of CarBean records into a selectable RecyclerView list in which each row is a
 * CarView built in code, showing the plate number, a model summary and a checked state read from
 * sp by row position.
 */
package com.garvenix.client.freight.business.carrier.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.base.view.adapter.RecyclerChoiceBaseAdapter;
import com.garvenix.client.freight.business.mine.model.CarBean;
import com.garvenix.client.freight.business.mine.view.widget.CarView;

import java.util.List;

public class RecyclerChoiceConveyanceAdapter extends RecyclerChoiceBaseAdapter<CarBean> {

    public RecyclerChoiceConveyanceAdapter(Context mContext, List<CarBean> datas) {
        super(mContext, datas);
    }

    @Override
    public RecyclerBaseAdapter<CarBean>.BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are created as CarView instances in code rather than inflated, which is why
        // getLayoutId below supplies no resource.
        View view = new CarView(mContext);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onBind(RecyclerBaseAdapter<CarBean>.BaseRecyclerViewHolder holder, int position, CarBean data) {
        ((CarView) holder.itemView).setDesc(data.getPlateno() + "  " + StringUtils.getNewModel(mContext, data.getLength(), data.getCarLoad(), data.getDulk(),data.getModel()));
        // With no sp every row is bound unchecked; the checked state is set on every bind so a
        // recycled CarView never keeps another row's state.
        if (sp != null)
            ((CarView) holder.itemView).setChecked(sp.get(position));
        else
            ((CarView) holder.itemView).setChecked(false);
    }
}
