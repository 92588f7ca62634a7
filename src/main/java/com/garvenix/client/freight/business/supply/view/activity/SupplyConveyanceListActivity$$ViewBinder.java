/*
 * Connects the activity's layout to its fields and click handler through ButterKnife. bind looks
 * up each required view by id in the source, casts the four text views into the target's fields,
 * and sends clicks on the four filter containers to the target's single onClick. unbind clears
 * those four field references so the target stops holding the views.
 */
package com.garvenix.client.freight.business.supply.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class SupplyConveyanceListActivity$$ViewBinder<T extends com.garvenix.client.freight.business.supply.view.activity.SupplyConveyanceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id used
    // here must exist in the layout the target shows.
    view = finder.findRequiredView(source, R.id.tv_departure, "field 'mTvDeparture'");
    target.mTvDeparture = finder.castView(view, R.id.tv_departure, "field 'mTvDeparture'");
    view = finder.findRequiredView(source, R.id.tv_destination, "field 'mTvDestination'");
    target.mTvDestination = finder.castView(view, R.id.tv_destination, "field 'mTvDestination'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'mTvLength'");
    target.mTvLength = finder.castView(view, R.id.tv_length, "field 'mTvLength'");
    view = finder.findRequiredView(source, R.id.lyt_filter_departure, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap on a filter does not open the picker or screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_filter_destination, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_filter_date, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_filter_length, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mTvDeparture = null;
    target.mTvDestination = null;
    target.mTvDate = null;
    target.mTvLength = null;
  }
}
