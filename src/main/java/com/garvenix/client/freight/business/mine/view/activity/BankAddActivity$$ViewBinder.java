/*
 * Connects BankAddActivity's four EditText fields and the bank tip TextView to their views, and
 * sends clicks on tv_bank_tip and btn_submit to the activity's onClick through
 * DebouncingOnClickListener instances. Every lookup is required, so the layout must contain all
 * six ids; unbind nulls the five fields while the listeners stay attached to the views.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class BankAddActivity$$ViewBinder<T extends BankAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_bank, "field 'mEtBank'");
    target.mEtBank = finder.castView(view, R.id.et_bank, "field 'mEtBank'");
    view = finder.findRequiredView(source, R.id.et_type, "field 'mEtType'");
    target.mEtType = finder.castView(view, R.id.et_type, "field 'mEtType'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
    target.mEtMobile = finder.castView(view, R.id.et_mobile, "field 'mEtMobile'");
    // The tip view is both stored in mTvBankTip and given a click listener, since tapping it opens
    // the protocol page.
    view = finder.findRequiredView(source, R.id.tv_bank_tip, "field 'mTvBankTip' and method 'onClick'");
    target.mTvBankTip = finder.castView(view, R.id.tv_bank_tip, "field 'mTvBankTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button gets only a listener; onClick identifies it by R.id.btn_submit.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEtName = null;
    target.mEtBank = null;
    target.mEtType = null;
    target.mEtMobile = null;
    target.mTvBankTip = null;
  }
}
