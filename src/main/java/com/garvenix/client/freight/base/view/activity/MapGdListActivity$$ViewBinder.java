/*
 * Binds MapGdListActivity's keyword input and result list to their layout views. Taps on the back
 * icon are sent to the activity's onClick through a debouncing listener. unbind clears the two
 * fields, and the back icon is kept only as a listener.
 */
package com.garvenix.client.freight.base.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class MapGdListActivity$$ViewBinder<T extends MapGdListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The input_edittext view must be an AutoCompleteTextView, because castView casts to the
    // field's type and binding fails otherwise.
    view = finder.findRequiredView(source, R.id.input_edittext, "field 'mKeywordText'");
    target.mKeywordText = finder.castView(view, R.id.input_edittext, "field 'mKeywordText'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mKeywordText = null;
    target.mRecyclerView = null;
  }
}
