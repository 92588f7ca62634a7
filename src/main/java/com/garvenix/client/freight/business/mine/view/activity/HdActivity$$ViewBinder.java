/*
 * Binds HdActivity's webview field to the R.id.webview view as a ProgressWebView and clears it in
 * unbind. A missing view makes bind fail.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.ProgressWebView;

public class HdActivity$$ViewBinder<T extends HdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
