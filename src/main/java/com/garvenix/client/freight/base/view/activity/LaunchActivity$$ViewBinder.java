/*
 * Sets LaunchActivity's background image field to the R.id.iv_bg view when bound and back to null
 * on unbind. Binding fails if that view is missing or is not an ImageView.
 */
package com.garvenix.client.freight.base.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class LaunchActivity$$ViewBinder<T extends LaunchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'");
    target.mIvBg = finder.castView(view, R.id.iv_bg, "field 'mIvBg'");
  }

  @Override public void unbind(T target) {
    target.mIvBg = null;
  }
}
