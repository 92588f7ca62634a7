/*
 * Assigns SupplyCommentListFragment's empty-state view and EmptyRecyclerView from its layout
 * through ButterKnife, failing if either id is missing. unbind clears both fields again.
 */
package com.garvenix.client.freight.business.supply.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class SupplyCommentListFragment$$ViewBinder<T extends SupplyCommentListFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_empty_view, "field 'mEmptyView'");
        target.mEmptyView = view;
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mEmptyView = null;
        target.mRecyclerView = null;
    }
}
