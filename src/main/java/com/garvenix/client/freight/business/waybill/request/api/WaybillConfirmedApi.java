/*
 * Posts a single waybill id to ApiUrl.getTrucksConfirmedUrl() and returns the reply as a
 * JSONObject.
 */
package com.garvenix.client.freight.business.waybill.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

import org.json.JSONObject;

/**
 * 已回单
  */
public class WaybillConfirmedApi extends AbsRequest<WaybillConfirmedApi.WaybillStatusParams, JSONObject> {

    public WaybillConfirmedApi(WaybillStatusParams params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getTrucksConfirmedUrl(), params, listener, errorListener,
                JSONObject.class);
    }

    /**
     * This nested class shares its simple name with WaybillStatusApi.WaybillStatusParams but is a
     * separate type, so imports must qualify it by its outer class.
     */
    public static class WaybillStatusParams extends BaseParams {

        public WaybillStatusParams(String id) {
            put("id", id);
        }
    }
}
