/*
 * Defines a POST request that reports a user's position to the server. LocationParams carries the
 * user id and coordinates, and the reply is expected as NullResult.
 */
package com.garvenix.client.freight.base.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.base.request.result.NullResult;

public class LocationApi extends AbsRequest<LocationApi.LocationParams, NullResult> {

    public LocationApi(LocationParams params, Response.Listener<NullResult> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getAppUserPositionUrl(), params, listener, errorListener, NullResult.class);
    }

    public static class LocationParams extends BaseParams {

        /**
         * Arguments arrive in the order lat, lng but are stored under the keys "lat" and "lng", so
         * swapping the call arguments would swap the coordinates silently.
         */
        public LocationParams(String userId, String lat, String lng) {
            put("userId", userId);
            put("lng", lng);
            put("lat", lat);
        }
    }
}
