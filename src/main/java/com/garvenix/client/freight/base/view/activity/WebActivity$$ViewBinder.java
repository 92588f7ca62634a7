/*
 * Sets WebActivity's mWvContent to the R.id.webview view when bound and back to null on unbind.
 * Binding fails if that view is missing or is not a WebView.
 */
package com.garvenix.client.freight.base.view.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWvContent'");
    target.mWvContent = finder.castView(view, R.id.webview, "field 'mWvContent'");
  }

  @Override public void unbind(T target) {
    target.mWvContent = null;
  }
}
