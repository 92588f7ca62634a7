/*
 * Binds three views of SupplyCreateActivity by id into its mRow, mTvTotal and mBtn fields, and
 * forwards submit clicks to the activity's onClick. findRequiredView fails if an id is missing
 * from the layout. unbind clears all three fields.
 */
package com.garvenix.client.freight.business.supply.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class SupplyCreateActivity$$ViewBinder<T extends com.garvenix.client.freight.business.supply.view.activity.SupplyCreateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cjrow, "field 'mRow'");
        target.mRow = finder.castView(view, R.id.cjrow, "field 'mRow'");
        view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
        target.mTvTotal = finder.castView(view, R.id.tv_total, "field 'mTvTotal'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtn' and method 'onClick'");
        target.mBtn = finder.castView(view, R.id.btn_submit, "field 'mBtn'");
        // DebouncingOnClickListener ignores a second click that arrives while the first is still
        // being handled, so a double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing these fields drops the activity's references to the views.
        target.mRow = null;
        target.mTvTotal = null;
        target.mBtn = null;
    }
}
