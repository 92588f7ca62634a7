/*
 * Binds PartnerFragment's views: bind looks up the recycler_partenr list and the time label in
 * source, stores them in the target's fields, and routes label clicks through a debouncing
 * listener to target.onClick. unbind sets both fields back to null.
 */
package com.garvenix.client.freight.invitation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.PullToRefreshEmptyRecyclerView;

public class PartnerFragment$$ViewBinder<T extends PartnerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_partenr, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_partenr, "field 'mRecyclerView'");
    // findRequiredView fails the binding if text_time is absent, so the label field and its click
    // listener are always set together.
    view = finder.findRequiredView(source, R.id.text_time, "field 'mTextTime' and method 'onClick'");
    target.mTextTime = finder.castView(view, R.id.text_time, "field 'mTextTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTextTime = null;
  }
}
