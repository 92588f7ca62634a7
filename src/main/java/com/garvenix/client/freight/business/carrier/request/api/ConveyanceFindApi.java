/*
 * Looks up drivers for one goods source by POST, one page at a time, and returns the raw
 * JSONObject.
 */
package com.garvenix.client.freight.business.carrier.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

import org.json.JSONObject;

/**
 * 按货源查找司机接口
 */

public class ConveyanceFindApi extends AbsRequest<ConveyanceFindApi.SupplyFindDriverParams, JSONObject> {

    public ConveyanceFindApi(SupplyFindDriverParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(
                Method.POST,
                ApiUrl.getFindDriverUrl(),
                params,
                listener,
                errorListener,
                JSONObject.class
        );
    }

    public static class SupplyFindDriverParams extends BaseParams {

        /**
         * The page number travels as a string, so callers format it themselves; to walk through
         * the results, build a new params object with the next page value for each request.
         */
        public SupplyFindDriverParams(String goodId, String page) {
            put("goodId", goodId);
            put("page", page);
        }
    }

}
