/*
 * Looks up the detail layout's views for a SupplyDetailFragment, stores them in its
 * package-visible fields and sends clicks on the complaints view to the fragment's onClick, while
 * unbind clears those fields again. bind has to run on an inflated view tree before any of the
 * fragment's setters touch the fields, or those setters would hit null references.
 */
package com.garvenix.client.freight.business.supply.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.BGASortableNinePhotoLayoutView;

public class SupplyDetailFragment$$ViewBinder<T extends SupplyDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming the given field if the id is not in source,
    // and castView fails if the view is not of the field's type, so a layout mismatch surfaces at
    // bind time instead of later.
    view = finder.findRequiredView(source, R.id.tv_detail_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_detail_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_detail_plateno, "field 'mTvPlateno'");
    target.mTvPlateno = finder.castView(view, R.id.tv_detail_plateno, "field 'mTvPlateno'");
    view = finder.findRequiredView(source, R.id.tv_detail_model, "field 'mTvModel'");
    target.mTvModel = finder.castView(view, R.id.tv_detail_model, "field 'mTvModel'");
    view = finder.findRequiredView(source, R.id.tv_detail_dilk, "field 'mTvDulk'");
    target.mTvDulk = finder.castView(view, R.id.tv_detail_dilk, "field 'mTvDulk'");
    view = finder.findRequiredView(source, R.id.tv_detail_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_detail_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.plv_clxq, "field 'ninePhotoLayout'");
    target.ninePhotoLayout = finder.castView(view, R.id.plv_clxq, "field 'ninePhotoLayout'");
    view = finder.findRequiredView(source, R.id.tv_complaints, "method 'onClick'");
    // The debouncing listener drops a click that arrives before the previous click has been
    // re-enabled on the main thread, which keeps a quick double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the six view fields are nulled; the listener set on the complaints view is left in place.
   */
  @Override public void unbind(T target) {
    target.mTvDate = null;
    target.mTvPlateno = null;
    target.mTvModel = null;
    target.mTvDulk = null;
    target.mTvMessage = null;
    target.ninePhotoLayout = null;
  }
}
