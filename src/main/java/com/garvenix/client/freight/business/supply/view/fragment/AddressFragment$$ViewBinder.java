/*
 * Connects AddressFragment's six view fields to views in its inflated layout through ButterKnife.
 * The four TextViews are looked up and cast, and the two layout containers are assigned as plain
 * Views without a cast. unbind sets the same six fields back to null, so the fragment stops
 * referencing the views after teardown.
 */
package com.garvenix.client.freight.business.supply.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class AddressFragment$$ViewBinder<T extends AddressFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent. Every
        // one of the six ids must therefore exist in the bound layout.
        view = finder.findRequiredView(source, R.id.tv_departure, "field 'mTvDeparture'");
        target.mTvDeparture = finder.castView(view, R.id.tv_departure, "field 'mTvDeparture'");
        view = finder.findRequiredView(source, R.id.tv_destination, "field 'mTvDestination'");
        target.mTvDestination = finder.castView(view, R.id.tv_destination, "field 'mTvDestination'");
        view = finder.findRequiredView(source, R.id.tv_departure_tip, "field 'mTvDepartureTip'");
        target.mTvDepartureTip = finder.castView(view, R.id.tv_departure_tip, "field 'mTvDepartureTip'");
        view = finder.findRequiredView(source, R.id.tv_destination_tip, "field 'mTvDestinationTip'");
        target.mTvDestinationTip = finder.castView(view, R.id.tv_destination_tip, "field 'mTvDestinationTip'");
        view = finder.findRequiredView(source, R.id.lyt_departure, "field 'mDeparture'");
        target.mDeparture = view;
        view = finder.findRequiredView(source, R.id.lyt_destination, "field 'mDestination'");
        target.mDestination = view;
    }

    @Override
    public void unbind(T target) {
        target.mTvDeparture = null;
        target.mTvDestination = null;
        target.mTvDepartureTip = null;
        target.mTvDestinationTip = null;
        target.mDeparture = null;
        target.mDestination = null;
    }
}
