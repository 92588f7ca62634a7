/*
 * Wires LoginActivity's mobile, code and invite inputs and its code and protocol text views to
 * their layout views. Clicks on the code button, the protocol link and the login button all go to
 * the activity's single onClick, which switches on the view id. Each listener is a
 * DebouncingOnClickListener, so clicks arriving in quick succession are ignored. unbind nulls the
 * five fields.
 */
package com.garvenix.client.freight.base.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
    target.mEtMobile = finder.castView(view, R.id.et_mobile, "field 'mEtMobile'");
    view = finder.findRequiredView(source, R.id.et_verifiy, "field 'mEtVerifiy'");
    target.mEtVerifiy = finder.castView(view, R.id.et_verifiy, "field 'mEtVerifiy'");
    view = finder.findRequiredView(source, R.id.et_invite, "field 'mEtInvite'");
    target.mEtInvite = finder.castView(view, R.id.et_invite, "field 'mEtInvite'");
    // The view found here is used both for the field cast and for the listener set below, and
    // tv_protocol repeats this pattern.
    view = finder.findRequiredView(source, R.id.tv_verifiy, "field 'mTvVerifiy' and method 'onClick'");
    target.mTvVerifiy = finder.castView(view, R.id.tv_verifiy, "field 'mTvVerifiy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol' and method 'onClick'");
    target.mTvProtocol = finder.castView(view, R.id.tv_protocol, "field 'mTvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_login gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtMobile = null;
    target.mEtVerifiy = null;
    target.mEtInvite = null;
    target.mTvVerifiy = null;
    target.mTvProtocol = null;
  }
}
