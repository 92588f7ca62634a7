package com.garvenix.client.freight.business.carrier.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

/**
 * Binds the detail activity's tip text and submit button by id and routes button clicks to the
 * activity's onClick through a listener that drops rapid repeats. unbind clears both fields so the
 * activity no longer references the views.
 */
public class ConveyanceWaybillDetailActivity$$ViewBinder<T extends com.garvenix.client.freight.business.carrier.view.activity.ConveyanceWaybillDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id.
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
        target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvTip = null;
        target.mBtnSubmit = null;
    }
}
