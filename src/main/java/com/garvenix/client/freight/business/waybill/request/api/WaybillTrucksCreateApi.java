/*
 * Posts truckId, goodId and price to ApiUrl.getWaybillTrucksCreateUrl() and returns the reply as a
 * JSONObject.
 */
package com.garvenix.client.freight.business.waybill.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

import org.json.JSONObject;

/**
 * 车主创建运单
  */
public class WaybillTrucksCreateApi extends AbsRequest<WaybillTrucksCreateApi.WaybillTrucksCreateParams, JSONObject> {

    public WaybillTrucksCreateApi(WaybillTrucksCreateParams params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getWaybillTrucksCreateUrl(), params, listener, errorListener,
                JSONObject.class);
    }

    public static class WaybillTrucksCreateParams extends BaseParams {

        /**
         * Builds the same three keys as WaybillCreateParams; the two create requests differ only
         * in endpoint, so choosing the wrong outer class sends identical data to the other URL.
         */
        public WaybillTrucksCreateParams(String truckId, String goodId, String price) {
            put("truckId", truckId);
            put("goodId", goodId);
            put("price", price);
        }
    }
}
