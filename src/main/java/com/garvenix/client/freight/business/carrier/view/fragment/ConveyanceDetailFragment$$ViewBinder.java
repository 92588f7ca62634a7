/*
 * Connects ConveyanceDetailFragment's six TextView fields to views found by id in the given
 * source, and routes clicks on the complaints view to the fragment's onClick. bind must run before
 * the fragment touches those fields; unbind sets them back to null, so the fragment holds no view
 * references afterward.
 */
package com.garvenix.client.freight.business.carrier.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class ConveyanceDetailFragment$$ViewBinder<T extends ConveyanceDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views is reported at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.tv_detail_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_detail_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_detail_supply, "field 'mTvSupplyName'");
    target.mTvSupplyName = finder.castView(view, R.id.tv_detail_supply, "field 'mTvSupplyName'");
    view = finder.findRequiredView(source, R.id.tv_detail_model, "field 'mTvModel'");
    target.mTvModel = finder.castView(view, R.id.tv_detail_model, "field 'mTvModel'");
    view = finder.findRequiredView(source, R.id.tv_detail_weights, "field 'mTvWeight'");
    target.mTvWeight = finder.castView(view, R.id.tv_detail_weights, "field 'mTvWeight'");
    view = finder.findRequiredView(source, R.id.tv_detail_dilk, "field 'mTvDulk'");
    target.mTvDulk = finder.castView(view, R.id.tv_detail_dilk, "field 'mTvDulk'");
    view = finder.findRequiredView(source, R.id.tv_detail_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_detail_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.tv_complaints, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks before it forwards the clicked view to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvDate = null;
    target.mTvSupplyName = null;
    target.mTvModel = null;
    target.mTvWeight = null;
    target.mTvDulk = null;
    target.mTvMessage = null;
  }
}
