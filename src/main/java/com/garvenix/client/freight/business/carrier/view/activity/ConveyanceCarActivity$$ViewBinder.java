/*
 * Wires the activity's RecyclerView field to the view with id recycler when bind runs, and clears
 * it again in unbind.
 */
package com.garvenix.client.freight.business.carrier.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class ConveyanceCarActivity$$ViewBinder<T extends com.garvenix.client.freight.business.carrier.view.activity.ConveyanceCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks that id,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
