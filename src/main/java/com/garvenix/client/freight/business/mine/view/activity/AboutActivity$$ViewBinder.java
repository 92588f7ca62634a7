/*
 * Wires AboutActivity's two TextView fields to the views with ids tv_content and tv_title when
 * bind runs, and clears them again in unbind.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the layout, so
    // the layout must contain both views.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once it is unbound.
    target.mTvContent = null;
    target.mTvTitle = null;
  }
}
