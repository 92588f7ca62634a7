/*
 * Fetches goods that match a truck, one page at a time. The truck id and page number go into the
 * POST params, and the reply reaches the listener as a JSONObject.
 */
package com.garvenix.client.freight.business.supply.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

import org.json.JSONObject;

/**
 * Desc:车找货
 */
public class SupplyFindApi extends AbsRequest<SupplyFindApi.SupplyFindParams,JSONObject> {
    public SupplyFindApi(SupplyFindParams params,
                         Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener) {
        super(Method.POST,
                ApiUrl.getFindGoodsUrl(),
                params,
                listener,
                errorListener,
                JSONObject.class);
    }


    public static class SupplyFindParams extends BaseParams {

        /**
         * Both values are sent as given, with no check here for null or number format on the page
         * string.
         */
        public SupplyFindParams(String trucksId, String page) {
            put("trucksId", trucksId);
            put("page", page);
        }
    }
}
