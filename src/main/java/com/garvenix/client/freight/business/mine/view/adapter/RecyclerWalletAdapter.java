/*
 * Shows wallet records, one row per WalletBean. The account, detail and date text go into the
 * three views of the recycler_wallet_item layout.
 */
package com.garvenix.client.freight.business.mine.view.adapter;

import android.content.Context;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.business.mine.model.WalletBean;

import java.util.List;

public class RecyclerWalletAdapter extends RecyclerBaseAdapter<WalletBean>{
    public RecyclerWalletAdapter(Context mContext, List<WalletBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected void onBind(BaseRecyclerViewHolder holder, int position, WalletBean walletBean) {
        // Values go in exactly as the bean returns them; unlike the score list, no sign or number
        // formatting is added.
        holder.setText(R.id.tv_account, walletBean.getAccount());
        holder.setText(R.id.tv_detail, walletBean.getDetail());
        holder.setText(R.id.tv_date, walletBean.getDate());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_wallet_item;
    }
}
