/*
 * Shows a list of waybill insurance entries, each with loading place, unloading place, loading
 * time and an insurance status. The status text comes from each entry's flag. Tapping a row opens
 * BaoDanActivity only when that row's status reads as not insured. The tapped row's waybill and
 * goods ids go into the static field ApiUrl.baoDanIds just before the activity starts, since the
 * intent carries no extras.
 */
package com.garvenix.client.freight.base.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.model.CkBdBean;
import com.garvenix.client.freight.business.waybill.view.activity.BaoDanActivity;

import java.util.List;

public class CKBbAdapter extends RecyclerView.Adapter<CKBbAdapter.viewHolder>{
    private Context mContext;
    private List<CkBdBean> ckBdBean;




    public CKBbAdapter(Context mContext, List<CkBdBean> ckBdBean) {
        this.mContext = mContext;
        this.ckBdBean = ckBdBean;
    }



    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rl_cklb, null);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(final viewHolder holder, final int position) {
        holder.tv_zhdz.setText(ckBdBean.get(position).getStartpalce());
        holder.tv_xhdz.setText(ckBdBean.get(position).getEndplace());
        holder.tv_zhsj.setText(ckBdBean.get(position).getLoadtime());
        // Flag "0" means insured but not yet approved by the insurer, "1" insured, "2" not
        // insured, and "3" goods already picked up by the driver, so insurance is closed. Any
        // other flag leaves the status view as an earlier bind left it.
        if (ckBdBean.get(position).getFlag().equals("0")){
            holder.tv_zhuangtai.setText("已投保，但保险公司未通过审核");
        }else if(ckBdBean.get(position).getFlag().equals("1")){
            holder.tv_zhuangtai.setText("投保成功");
        }else if(ckBdBean.get(position).getFlag().equals("2")){
        holder.tv_zhuangtai.setText("未投保");
        }else if(ckBdBean.get(position).getFlag().equals("3")) {
            holder.tv_zhuangtai.setText("司机已提货，不可投保");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the text shown in the row at tap time, so it matches only rows
                // bound with flag "2". The position is the one captured when the row was bound.
                if(holder.tv_zhuangtai.getText().toString().equals("未投保")){
                    // With ydid "12" and goodid "7", the field becomes "12-7".
                    ApiUrl.baoDanIds = ckBdBean.get(position).getYdid()+"-"+ckBdBean.get(position).getGoodid();
                    Intent intent = new Intent(mContext, BaoDanActivity.class);
                    mContext.startActivity(intent);
                }

            }
        });

    }



    @Override
    public int getItemCount() {
        return ckBdBean.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        private TextView tv_zhdz,tv_xhdz,tv_zhsj,tv_zhuangtai;
        public viewHolder(View itemView) {
            super(itemView);

            tv_zhdz = (TextView)itemView.findViewById(R.id.ckbd_tv_zhdz);
            tv_xhdz =  (TextView)itemView.findViewById(R.id.ckbd_tv_xhdz);
            tv_zhsj = (TextView)itemView.findViewById(R.id.ckbd_tv_xhsj);
            tv_zhuangtai = (TextView)itemView.findViewById(R.id.ckbd_tv_bdzt);
        }
    }
}
