/*
 * Wires WayBillActivity's layout views into its fields for ButterKnife. bind looks up each view by
 * resource id in source through the Finder and casts it into the matching target field. It also
 * gives the submit button, the receipt button and the location text a debounced click listener
 * that forwards to target.onClick. unbind clears the same six fields, so the activity must not
 * touch them before bind or after unbind.
 */
package com.garvenix.client.freight.business.waybill.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class WayBillActivity$$ViewBinder<T extends WayBillActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, quoting the description string, when the id is absent from the
        // layout, so every view listed here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the submit
        // button does not fire onClick twice and send two status requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_pic, "field 'mBtnPic' and method 'onClick'");
        target.mBtnPic = finder.castView(view, R.id.btn_pic, "field 'mBtnPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
        target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
        view = finder.findRequiredView(source, R.id.tv_total_2, "field 'mTvTotal2'");
        target.mTvTotal2 = finder.castView(view, R.id.tv_total_2, "field 'mTvTotal2'");
        view = finder.findRequiredView(source, R.id.tv_local, "field 'mTvLocal' and method 'onClick'");
        target.mTvLocal = finder.castView(view, R.id.tv_local, "field 'mTvLocal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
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
