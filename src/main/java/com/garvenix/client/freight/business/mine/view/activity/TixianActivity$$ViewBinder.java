/*
 * Looks up views of a TixianActivity by resource id and stores three of them in the activity's
 * fields. Clicks on the bank text, the submit button and the "all" text all go to the activity's
 * one onClick method. bind has to run once the activity's content view is in place, because every
 * lookup is required and fails if the id is missing. unbind clears the stored fields afterward.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class TixianActivity$$ViewBinder<T extends com.garvenix.client.freight.business.mine.view.activity.TixianActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This one lookup both fills the bank field and attaches a click listener to the same view.
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'mTvBank' and method 'onClick'");
    target.mTvBank = finder.castView(view, R.id.tv_bank, "field 'mTvBank'");
    // Debouncing listeners ignore a second click that arrives right after the first, so a double
    // tap cannot open the dialog or popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_balance, "field 'mEtBalance'");
    target.mEtBalance = finder.castView(view, R.id.et_balance, "field 'mEtBalance'");
    view = finder.findRequiredView(source, R.id.tv_balance_tip, "field 'mTvBalanceTip'");
    target.mTvBalanceTip = finder.castView(view, R.id.tv_balance_tip, "field 'mTvBalanceTip'");
    // The submit and "all" views are only wired for clicks and are never stored, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are set to null here; the listeners attached in bind stay on the views.
    target.mTvBank = null;
    target.mEtBalance = null;
    target.mTvBalanceTip = null;
  }
}
