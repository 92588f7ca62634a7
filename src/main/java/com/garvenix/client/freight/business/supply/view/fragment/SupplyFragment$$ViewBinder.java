/*
 * Looks up the six views of the supply summary layout for a SupplyFragment and stores them in its
 * fields; unbind nulls the same six fields. A missing id or a view that is not of the field's type
 * fails at bind with an error naming the field. No click handling is set here;
 * SupplyFragment.setListener wires the status and mTvJia views itself.
 */
package com.garvenix.client.freight.business.supply.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class SupplyFragment$$ViewBinder<T extends SupplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_departure, "field 'mTvDeparture'");
    target.mTvDeparture = finder.castView(view, R.id.tv_departure, "field 'mTvDeparture'");
    view = finder.findRequiredView(source, R.id.tv_total_s, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, R.id.tv_total_s, "field 'mTvTotal'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'mTvModel'");
    target.mTvModel = finder.castView(view, R.id.tv_model, "field 'mTvModel'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_jia, "field 'mTvJia'");
    target.mTvJia = finder.castView(view, R.id.tv_jia, "field 'mTvJia'");
  }

  /**
   * After this runs, any setData or setListener call on the fragment would hit a null field.
   */
  @Override public void unbind(T target) {
    target.mTvDeparture = null;
    target.mTvTotal = null;
    target.mTvDate = null;
    target.mTvModel = null;
    target.mTvStatus = null;
    target.mTvJia = null;
  }
}
