/*
 * Binds MarkActivity's five text views by id and routes clicks on the tv_mark view to the
 * activity's onClick. unbind nulls all five fields but leaves the click listener on the view.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class MarkActivity$$ViewBinder<T extends MarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_score, "field 'mTvScore'");
    target.mTvScore = finder.castView(view, R.id.tv_score, "field 'mTvScore'");
    view = finder.findRequiredView(source, R.id.tv_continuous, "field 'mTvContinuous'");
    target.mTvContinuous = finder.castView(view, R.id.tv_continuous, "field 'mTvContinuous'");
    // The description names both the field and the method, because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'mTvMark' and method 'onClick'");
    target.mTvMark = finder.castView(view, R.id.tv_mark, "field 'mTvMark'");
    // The debouncing listener drops repeat taps that arrive in quick succession, so one burst of
    // taps reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'mTvRule'");
    target.mTvRule = finder.castView(view, R.id.tv_rule, "field 'mTvRule'");
  }

  @Override public void unbind(T target) {
    target.mTvScore = null;
    target.mTvContinuous = null;
    target.mTvMark = null;
    target.mTvTip = null;
    target.mTvRule = null;
  }
}
