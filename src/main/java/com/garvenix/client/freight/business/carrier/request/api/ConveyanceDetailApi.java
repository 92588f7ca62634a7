/*
 * Requests the details of one conveyance by POST, pairing a driver id with a trucks id, and
 * delivers the raw JSONObject to the listener, leaving the caller to pick out fields itself.
 */
package com.garvenix.client.freight.business.carrier.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

import org.json.JSONObject;

public class ConveyanceDetailApi extends AbsRequest<ConveyanceDetailApi.ConveyanceDetailParams, JSONObject> {

    public ConveyanceDetailApi(ConveyanceDetailParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(
                Method.POST,
                ApiUrl.getConveyanceDetailUrl(),
                params,
                listener,
                errorListener,
                JSONObject.class
        );
    }

    public static class ConveyanceDetailParams extends BaseParams {

        /**
         * Both ids are sent as given; neither is read from the signed-in user, unlike the cancel
         * and match requests.
         */
        public ConveyanceDetailParams(String driverId, String trucksId) {
            put("driverId", driverId);
            put("trucksId", trucksId);
        }
    }

}
