/*
 * Shows score change records, one row each with the signed change, a detail text and a date.
 */
package com.garvenix.client.freight.business.mine.view.adapter;

import android.content.Context;

import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.business.mine.model.ScoreBean;

import java.util.List;

public class RecyclerScoreAdapter extends RecyclerBaseAdapter<ScoreBean> {
    public RecyclerScoreAdapter(Context mContext, List<ScoreBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected void onBind(BaseRecyclerViewHolder holder, int position, ScoreBean scoreBean) {
        // The score is parsed so that its sign can decide the display form.
        int score = StringUtils.parseInt(scoreBean.getScore());
        // Positive values get a leading plus sign, while zero and negative values print as parsed.
        // So "5" shows "+5", "0" shows "0" and "-3" shows "-3".
        holder.setText(R.id.tv_score, (score > 0) ? ("+" + score) : ("" + score));
        holder.setText(R.id.tv_detail, scoreBean.getDetail());
        holder.setText(R.id.tv_date, scoreBean.getDate());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_score_item;
    }
}
