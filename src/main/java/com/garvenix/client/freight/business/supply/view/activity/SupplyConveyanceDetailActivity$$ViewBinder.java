/*
 * Looks up the detail activity's required views in the inflated source, casts them into its pager,
 * indicator and nine-photo fields, and routes clicks on the submit button to the activity's
 * onClick. Unbind clears the three view fields again.
 */
package com.garvenix.client.freight.business.supply.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.BGASortableNinePhotoLayoutView;
import com.viewpagerindicator.TabPageIndicator;

public class SupplyConveyanceDetailActivity$$ViewBinder<T extends SupplyConveyanceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description instead of returning null when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.activity_discover_invest_publish_nine_photo, "field 'ninePhotoLayout'");
    target.ninePhotoLayout = finder.castView(view, R.id.activity_discover_invest_publish_nine_photo, "field 'ninePhotoLayout'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    // The debouncing listener drops repeated taps arriving before the first is handled, so rapid
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listener stays attached to the button.
    target.pager = null;
    target.indicator = null;
    target.ninePhotoLayout = null;
  }
}
