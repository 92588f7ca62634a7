/*
 * Adapter that shows one row per InvitDetailBean, using the item_popwindow layout. Each row has
 * four TextViews: the route, the freight, the reward and a time. getView inflates a row only when
 * the ListView has no recycled view to pass in. It keeps the looked-up TextViews in a ViewHolder
 * stored in the view's tag, so a reused row skips findViewById. The adapter holds the caller's
 * list as given. If that list changes, the caller must call notifyDataSetChanged for the rows to
 * follow.
 */
package com.garvenix.client.freight.invitation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.invitation.model.InvitDetailBean;

import java.util.List;

/**
 * 被邀请人的运单奖励记录：路线、运费、获得奖励、时间
 */
public class PopWindowAdapter extends BaseAdapter {

    private Context mContext;
    private List<InvitDetailBean> mList;

    public PopWindowAdapter(Context context, List<InvitDetailBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list makes this throw, so the list passed to the constructor must not be null.
        return mList.size();
    }

    @Override
    public InvitDetailBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A convertView is one this adapter inflated earlier, so its tag is always a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popwindow, parent, false);
            holder = new ViewHolder();
            holder.route = (TextView) convertView.findViewById(R.id.item_popwindow_route);
            holder.freight = (TextView) convertView.findViewById(R.id.item_popwindow_freight);
            holder.amount = (TextView) convertView.findViewById(R.id.item_popwindow_amount);
            holder.time = (TextView) convertView.findViewById(R.id.item_popwindow_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InvitDetailBean data = mList.get(position);
        // The start and end values are joined with an arrow. For a start "A" and an end "B" the
        // route reads "A → B".
        holder.route.setText(data.getStart_ssq() + " → " + data.getEnd_ssq());
        holder.freight.setText("运费：￥" + data.getFreight());
        // The reward is shown as a plus sign and a yuan sign in front of the raw value. A value of
        // 50 shows as "+￥50".
        holder.amount.setText("+￥" + data.getGet_the_amount());
        holder.time.setText(data.getO_time());
        return convertView;
    }

    static class ViewHolder {
        TextView route;
        TextView freight;
        TextView amount;
        TextView time;
    }
}
