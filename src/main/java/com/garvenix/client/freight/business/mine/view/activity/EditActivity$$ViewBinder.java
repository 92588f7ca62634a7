/*
 * Binds EditActivity's mEtContent to the et_content view in bind and clears it in unbind. Bind
 * fails if the layout has no such view.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class EditActivity$$ViewBinder<T extends EditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
  }

  @Override public void unbind(T target) {
    target.mEtContent = null;
  }
}
