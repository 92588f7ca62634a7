/*
 * Shows MessageBean items in a RecyclerView, inflating recycler_message_item for each row and
 * filling its title, date and content text views from the bean at that position.
 */
package com.garvenix.client.freight.business.message.view.adapter;

import android.content.Context;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.business.message.model.MessageBean;

import java.util.List;

public class RecyclerMessageAdapter extends RecyclerBaseAdapter<MessageBean> {

    public RecyclerMessageAdapter(Context mContext, List<MessageBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_message_item;
    }

    /**
     * Fills one row's three text views with the bean's strings, without formatting them.
     */
    @Override
    protected void onBind(BaseRecyclerViewHolder holder, int position, MessageBean data) {
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_date, data.getDate());
        holder.setText(R.id.tv_content, data.getContent());
    }
}
