/*
 * Publishes a conveyance by POST with its details packed into one truckInfo string and returns the
 * raw JSONObject. Two constructors let the caller include a type or leave it out.
 */
package com.garvenix.client.freight.business.carrier.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

import org.json.JSONObject;

/**
 * 运货发布接口
 */

public class ConveyancePubApi extends AbsRequest<ConveyancePubApi.ConveyancePubParams, JSONObject> {

    public ConveyancePubApi(ConveyancePubParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(
                Method.POST,
                ApiUrl.getPubConveyanceUrl(),
                params,
                listener,
                errorListener,
                JSONObject.class
        );
    }

    public static class ConveyancePubParams extends BaseParams {

        /**
         * Use this form when a type must accompany the info; both values are passed through as
         * strings.
         */
        public ConveyancePubParams(String info, String type) {
            put("truckInfo", info);
            put("type", type);
        }

        /**
         * Here the type key is never put, so the body carries truckInfo alone.
         */
        public ConveyancePubParams(String info) {
            put("truckInfo", info);
        }
    }

}
