/*
 * Binds ConveyanceSupplyListActivity's views for ButterKnife. bind looks up four required text
 * views by resource id and stores them in the activity's fields. It then gives four filter layouts
 * a debouncing click listener, and each forwards to the activity's one onClick, which tells them
 * apart by view id. unbind clears the four text view fields and leaves the listeners on the views.
 */
package com.garvenix.client.freight.business.carrier.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class ConveyanceSupplyListActivity$$ViewBinder<T extends com.garvenix.client.freight.business.carrier.view.activity.ConveyanceSupplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when source has no view with this id, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_departure, "field 'mTvDeparture'");
    target.mTvDeparture = finder.castView(view, R.id.tv_departure, "field 'mTvDeparture'");
    view = finder.findRequiredView(source, R.id.tv_destination, "field 'mTvDestination'");
    target.mTvDestination = finder.castView(view, R.id.tv_destination, "field 'mTvDestination'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'mTvLength'");
    target.mTvLength = finder.castView(view, R.id.tv_length, "field 'mTvLength'");
    view = finder.findRequiredView(source, R.id.lyt_filter_departure, "method 'onClick'");
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap opens
    // one picker or screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_filter_destination, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_filter_date, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_filter_length, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvDeparture = null;
    target.mTvDestination = null;
    target.mTvDate = null;
    target.mTvLength = null;
  }
}
