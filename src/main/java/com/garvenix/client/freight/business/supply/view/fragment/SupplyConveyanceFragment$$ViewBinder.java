/*
 * Assigns SupplyConveyanceFragment's pull-to-refresh list and empty-state view from its layout
 * through ButterKnife, which fails on a missing id. The list is cast to its declared type, while
 * the empty view stays a plain View. unbind nulls both fields.
 */
package com.garvenix.client.freight.business.supply.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class SupplyConveyanceFragment$$ViewBinder<T extends SupplyConveyanceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.id_empty_view, "field 'mEmptyView'");
        target.mEmptyView = view;
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
