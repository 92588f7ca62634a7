/*
 * Looks up the recycler and empty views by id for ConveyanceSupplyFragment, stores them in its
 * fields and clears both on unbind; the empty view is kept as a plain View, so it needs no cast.
 */
package com.garvenix.client.freight.business.carrier.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class ConveyanceSupplyFragment$$ViewBinder<T extends ConveyanceSupplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.id_empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
