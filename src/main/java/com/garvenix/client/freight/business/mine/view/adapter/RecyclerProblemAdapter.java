/*
 * Lists question and answer pairs, one row per JSONObject, filled from its "title" and "content"
 * keys.
 */
package com.garvenix.client.freight.business.mine.view.adapter;

import android.content.Context;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;

import java.util.List;

import org.json.JSONObject;

public class RecyclerProblemAdapter extends RecyclerBaseAdapter<JSONObject> {
    public RecyclerProblemAdapter(Context mContext, List<JSONObject> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected void onBind(BaseRecyclerViewHolder holder, int position, JSONObject jsonObject) {
        // optString gives an empty string for a missing key, so a partial object shows a blank
        // field instead of failing.
        holder.setText(R.id.tv_question, jsonObject.optString("title"));
        holder.setText(R.id.tv_answer, jsonObject.optString("content"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_problem_item;
    }
}
