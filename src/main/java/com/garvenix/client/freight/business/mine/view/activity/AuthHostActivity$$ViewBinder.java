/*
 * Connects AuthHostActivity's three TextView fields to their views and routes clicks on tv_tip,
 * lyt_driving and lyt_shipper to the activity's onClick. Each click listener is a
 * DebouncingOnClickListener that forwards the clicked view, so onClick tells the sources apart by
 * view id. unbind clears the fields but leaves the click listeners on the views.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class AuthHostActivity$$ViewBinder<T extends AuthHostActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_owner_tip, "field 'mTvOwner'");
    target.mTvOwner = finder.castView(view, R.id.tv_owner_tip, "field 'mTvOwner'");
    view = finder.findRequiredView(source, R.id.tv_drivier_tip, "field 'mTvDrivier'");
    target.mTvDrivier = finder.castView(view, R.id.tv_drivier_tip, "field 'mTvDrivier'");
    // tv_tip is both a bound field and a click source, so the same looked-up view gets the cast
    // and then the listener.
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip' and method 'onClick'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two layout rows are looked up only to attach a listener; no field holds them.
    view = finder.findRequiredView(source, R.id.lyt_driving, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_shipper, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvOwner = null;
    target.mTvDrivier = null;
    target.mTvTip = null;
  }
}
