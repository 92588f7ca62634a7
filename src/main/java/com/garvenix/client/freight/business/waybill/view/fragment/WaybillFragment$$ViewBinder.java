/*
 * Connects WaybillFragment's mRecyclerView field to the required view with id recycler and casts
 * it to the field's type. unbind sets the field back to null so the fragment no longer holds the
 * view.
 */
package com.garvenix.client.freight.business.waybill.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class WaybillFragment$$ViewBinder<T extends WaybillFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
