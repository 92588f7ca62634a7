/*
 * Asks the server whether recommended goods exist for the current user. The only parameter is the
 * logged-in user's id, and the answer comes back through the listener as a JSONObject.
 */
package com.garvenix.client.freight.business.supply.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;

import org.json.JSONObject;

/**
 * Desc:是否有推荐的货源
 */
public class SupplyHasList2MatchApi extends AbsRequest<SupplyHasList2MatchApi.SupplyHasList2MatchParams, JSONObject> {
    public SupplyHasList2MatchApi(SupplyHasList2MatchParams params,
                                  Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        super(Method.POST,
                ApiUrl.getHasList2MatchUrl(),
                params,
                listener,
                errorListener,
                JSONObject.class);
    }


    public static class SupplyHasList2MatchParams extends BaseParams {

        public SupplyHasList2MatchParams() {
            // The user id is read from the application singleton at construction, so these params
            // can only be built once user info has been set.
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }
}
