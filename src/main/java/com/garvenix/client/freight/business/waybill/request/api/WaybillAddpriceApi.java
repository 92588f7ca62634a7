/*
 * Sends a POST to ApiUrl.getWaybilladdpriceUrl() carrying a waybill id and an extra price, and
 * hands the reply to the listener as a JSONObject.
 */
package com.garvenix.client.freight.business.waybill.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

import org.json.JSONObject;

/**
 * 追加运费
 */
public class WaybillAddpriceApi extends AbsRequest<WaybillAddpriceApi.WaybillAddpriceParams, JSONObject> {

    public WaybillAddpriceApi(WaybillAddpriceParams params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getWaybilladdpriceUrl(), params, listener, errorListener,
                JSONObject.class);
    }

    public static class WaybillAddpriceParams extends BaseParams {

        /**
         * Both values go in as given strings; nothing here checks the price's format or range, so
         * callers must supply what the server expects.
         */
        public WaybillAddpriceParams(String id, String price) {
            put("id", id);
            put("price", price);
        }
    }
}
