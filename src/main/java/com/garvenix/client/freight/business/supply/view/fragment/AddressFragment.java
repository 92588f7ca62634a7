/*
 * Shows a route's departure and destination and opens a map screen for either end. Each setData
 * overload copies the place names into the text views. It also stores longitude, latitude and
 * title as keyed tags on the two clickable containers. The click handlers in initListener read
 * those tags into a Bundle under lng, lat and title and start MapGdActivity. setData must run
 * after the views are bound, and the tags must be Strings because the handlers cast them.
 */
package com.garvenix.client.freight.business.supply.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseFragment;
import com.garvenix.client.freight.base.view.activity.MapGdActivity;
import com.garvenix.client.freight.business.carrier.model.ConveyanceBean;
import com.garvenix.client.freight.business.supply.model.SupplyBean;

public class AddressFragment extends BaseFragment {
	@Bind(R.id.tv_departure)
	TextView mTvDeparture;
	@Bind(R.id.tv_destination)
	TextView mTvDestination;
	@Bind(R.id.tv_departure_tip)
	TextView mTvDepartureTip;
	@Bind(R.id.tv_destination_tip)
	TextView mTvDestinationTip;
	@Bind(R.id.lyt_departure)
	View mDeparture;
	@Bind(R.id.lyt_destination)
	View mDestination;

	/**
	 * A null bean is ignored, so earlier text and tags stay in place. This overload never touches
	 * the destination tip.
	 */
	public void setData(ConveyanceBean conveyanceBean) {
		if (conveyanceBean != null) {
			mTvDeparture.setText(conveyanceBean.getStartPlace());
			mTvDestination.setText(conveyanceBean.getEndPlace());
			// Tags are keyed by resource ids, so three values can sit on one view. A click before
			// any setData finds null tags and puts null extras in the bundle.
			mDeparture.setTag(R.id.lng, conveyanceBean.getStartLon());
			mDeparture.setTag(R.id.lat, conveyanceBean.getStartLat());
			mDeparture.setTag(R.id.title, conveyanceBean.getStart_ssq());
			mDestination.setTag(R.id.lng, conveyanceBean.getEndLon());
			mDestination.setTag(R.id.lat, conveyanceBean.getEndLat());
			mDestination.setTag(R.id.title, conveyanceBean.getEnd_ssq());
		}
	}

	public void setData(SupplyBean supplyBean) {
		if (supplyBean != null) {
			mTvDeparture.setText(supplyBean.getStartPlace());
			mTvDestination.setText(supplyBean.getEndPlace());
			// An empty distance leaves the tip text as it was. The view's resources serve even
			// when the fragment is already detached.
			if (StringUtils.isNotEmpty(supplyBean.getDistance())) {
				mTvDestinationTip.setText(String.format(mTvDestinationTip.getResources().getString(R.string.address_distance), supplyBean.getDistance()));
			}
			mDeparture.setTag(R.id.lng, supplyBean.getStartLon());
			mDeparture.setTag(R.id.lat, supplyBean.getStartLat());
			mDeparture.setTag(R.id.title, supplyBean.getStart_ssq());
			mDestination.setTag(R.id.lng, supplyBean.getEndLon());
			mDestination.setTag(R.id.lat, supplyBean.getEndLat());
			mDestination.setTag(R.id.title, supplyBean.getEnd_ssq());
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.include_address;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		// Each handler reads from the clicked view v, which is the container its tags were set on.
		// The two handlers differ only in the view they are attached to.
		mDeparture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("lng", (String) v.getTag(R.id.lng));
				bundle.putString("lat", (String) v.getTag(R.id.lat));
				bundle.putString("title", (String) v.getTag(R.id.title));
				ActivityUtils.startActivity(getActivity(), MapGdActivity.class, bundle);
			}
		});
		mDestination.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("lng", (String) v.getTag(R.id.lng));
				bundle.putString("lat", (String) v.getTag(R.id.lat));
				bundle.putString("title", (String) v.getTag(R.id.title));
				ActivityUtils.startActivity(getActivity(), MapGdActivity.class, bundle);
			}
		});
	}
}
