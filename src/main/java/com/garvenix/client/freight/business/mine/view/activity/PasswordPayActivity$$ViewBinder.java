/*
 * Looks up the eight views of the payment-password form and stores them in the activity's fields.
 * Clicks from the code button, both visibility toggles and the submit button all go to the
 * activity's single onClick method. unbind clears the stored fields, but the click listeners stay
 * attached to the views.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.business.mine.view.widget.VisibleView;

// Gnerated code from Butter Knife. Do not modify!
public class PasswordPayActivity$$ViewBinder<T extends PasswordPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, which throws if the layout lacks the id, and
   * castView converts it to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_verifiy, "field 'mEtVerifiy'");
    target.mEtVerifiy = finder.castView(view, R.id.et_verifiy, "field 'mEtVerifiy'");
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'mEtIdcard'");
    target.mEtIdcard = finder.castView(view, R.id.et_idcard, "field 'mEtIdcard'");
    view = finder.findRequiredView(source, R.id.et_pay, "field 'mEtPay'");
    target.mEtPay = finder.castView(view, R.id.et_pay, "field 'mEtPay'");
    view = finder.findRequiredView(source, R.id.et_repay, "field 'mEtRePay'");
    target.mEtRePay = finder.castView(view, R.id.et_repay, "field 'mEtRePay'");
    view = finder.findRequiredView(source, R.id.tv_verifiy, "field 'mTvVerifiy' and method 'onClick'");
    target.mTvVerifiy = finder.castView(view, R.id.tv_verifiy, "field 'mTvVerifiy'");
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread
    // re-enables clicking, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both visibility toggles share onClick; the handler tells them apart by view id.
    view = finder.findRequiredView(source, R.id.vv_pay, "field 'mIvVisibleView' and method 'onClick'");
    target.mIvVisibleView = finder.castView(view, R.id.vv_pay, "field 'mIvVisibleView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vv_repay, "field 'mIvReVisibleView' and method 'onClick'");
    target.mIvReVisibleView = finder.castView(view, R.id.vv_repay, "field 'mIvReVisibleView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button has no field, so it is looked up only to attach the listener and is not
    // cleared in unbind.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtPhone = null;
    target.mEtVerifiy = null;
    target.mEtIdcard = null;
    target.mEtPay = null;
    target.mEtRePay = null;
    target.mTvVerifiy = null;
    target.mIvVisibleView = null;
    target.mIvReVisibleView = null;
  }
}
