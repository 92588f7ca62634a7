/*
 * Binds EnterpriseFragment's views: bind finds the recycler view and the time label in source,
 * casts each into the target's field, and sends clicks on the label through a debouncing listener
 * to target.onClick. unbind clears both fields again.
 */
package com.garvenix.client.freight.invitation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.PullToRefreshEmptyRecyclerView;

public class EnterpriseFragment$$ViewBinder<T extends EnterpriseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_enterprise, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_enterprise, "field 'mRecyclerView'");
    // findRequiredView fails the binding if text_time is missing, so mTextTime is never silently
    // null after bind; the same view then gets the click listener.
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
