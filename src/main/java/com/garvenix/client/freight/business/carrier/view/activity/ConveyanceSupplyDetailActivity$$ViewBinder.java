/*
 * Binds the detail screen's views for ButterKnife. bind finds the pager, the tab indicator and the
 * submit button in the source, casts each one and stores it in the activity's fields. It also
 * routes the button's clicks to target.onClick. findRequiredView fails when a view is absent.
 * unbind clears the same three fields.
 */
package com.garvenix.client.freight.business.carrier.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;
import com.viewpagerindicator.TabPageIndicator;

public class ConveyanceSupplyDetailActivity$$ViewBinder<T extends ConveyanceSupplyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mSbtnSubmit' and method 'onClick'");
    target.mSbtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mSbtnSubmit'");
    // The debouncing listener drops a repeat click that arrives in quick succession, so onClick is
    // not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pager = null;
    target.indicator = null;
    target.mSbtnSubmit = null;
  }
}
