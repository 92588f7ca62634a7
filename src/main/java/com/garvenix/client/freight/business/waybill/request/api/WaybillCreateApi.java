/*
 * Posts truckId, goodId and price to ApiUrl.getWaybillCreateUrl() and returns the reply as a
 * JSONObject.
 */
package com.garvenix.client.freight.business.waybill.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

import org.json.JSONObject;

/**
 * 创建运单
  */
public class WaybillCreateApi extends AbsRequest<WaybillCreateApi.WaybillCreateParams, JSONObject> {

    public WaybillCreateApi(WaybillCreateParams params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getWaybillCreateUrl(), params, listener, errorListener,
                JSONObject.class);
    }

    public static class WaybillCreateParams extends BaseParams {

        /**
         * Keys match WaybillTrucksCreateParams exactly; only the endpoint chosen by the outer
         * request tells the two apart.
         */
        public WaybillCreateParams(String truckId, String goodId, String price) {
            put("truckId", truckId);
            put("goodId", goodId);
            put("price", price);
        }
    }
}
