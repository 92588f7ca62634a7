/*
 * Backs the pay popup's password grid. It always reports six cells, showing typed characters in
 * the first cells and blanks in the rest.
 */
package com.garvenix.client.freight.business.mine.view.adapter;

import android.content.Context;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;

import java.util.List;

public class RecyclerKeyboardAdapter extends RecyclerBaseAdapter<String> {
    public RecyclerKeyboardAdapter(Context mContext, List<String> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected void onBind(BaseRecyclerViewHolder holder, int position, String s) {
        holder.setText(R.id.tv_content, s);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at six whatever the list size, so getItemData must handle positions
        // past the end of the list.
        return 6;
    }


    /**
     * Joins the entries in order. For example ["1","2","3"] gives "123", and an empty list gives
     * "".
     */
    public String getData() {
        String txt = "";
        for (String s : mDatas) {
            txt += s;
        }
        return txt;
    }

    @Override
    public String getItemData(int position) {
        // With two typed characters, positions 2 to 5 return an empty string instead of reading
        // past the list.
        if (position >= mDatas.size()) {
            return "";
        }
        return super.getItemData(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_keyboard_item;
    }
}
