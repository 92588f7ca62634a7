/*
 * Fills ChongzhiActivity's mTvAccount and mRecyclerView from the layout by id and clears both in
 * unbind. Each lookup is required, so a missing id makes bind fail, and the quoted text names the
 * field in that error.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class ChongzhiActivity$$ViewBinder<T extends ChongzhiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, R.id.tv_account, "field 'mTvAccount'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
  }

  /**
   * Nulls both view fields so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvAccount = null;
    target.mRecyclerView = null;
  }
}
