package com.garvenix.client.freight.business.waybill.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class WayBillActivity$$ViewBinder<T extends WayBillActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_pic, "field 'mBtnPic' and method 'onClick'");
        target.mBtnPic = (Button) finder.castView(view, R.id.btn_pic, "field 'mBtnPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
        target.mTvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
        view = (View) finder.findRequiredView(source, R.id.tv_total_2, "field 'mTvTotal2'");
        target.mTvTotal2 = (TextView) finder.castView(view, R.id.tv_total_2, "field 'mTvTotal2'");
        view = (View) finder.findRequiredView(source, R.id.tv_local, "field 'mTvLocal' and method 'onClick'");
        target.mTvLocal = (TextView) finder.castView(view, R.id.tv_local, "field 'mTvLocal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mBtnSubmit = null;
        target.mBtnPic = null;
        target.mTvStatus = null;
        target.mTvTotal2 = null;
        target.mTvLocal = null;
        target.mRecyclerView = null;
    }
}
