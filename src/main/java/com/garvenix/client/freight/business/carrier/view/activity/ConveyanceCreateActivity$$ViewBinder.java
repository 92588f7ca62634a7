/*
 * Looks up the activity's row widget, recycler and submit button by resource id, casts each into
 * the matching activity field, and routes submit clicks to the activity's onClick. unbind nulls
 * the same three fields.
 */
package com.garvenix.client.freight.business.carrier.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class ConveyanceCreateActivity$$ViewBinder<T extends com.garvenix.client.freight.business.carrier.view.activity.ConveyanceCreateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cjrow, "field 'mRow'");
        target.mRow = finder.castView(view, R.id.cjrow, "field 'mRow'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
        // The submit button view is looked up once and used for two things: the mBtn field and the
        // click listener.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtn' and method 'onClick'");
        target.mBtn = finder.castView(view, R.id.btn_submit, "field 'mBtn'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on submit does not
        // call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRow = null;
        target.mRecycler = null;
        target.mBtn = null;
    }
}
