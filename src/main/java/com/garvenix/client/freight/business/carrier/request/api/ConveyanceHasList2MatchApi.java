/*
 * Asks the server by POST which recommendation results already exist for the signed-in user's
 * vehicle sources and returns the raw JSONObject. The only parameter is the user id, taken from
 * the application at the moment the params are built.
 */
package com.garvenix.client.freight.business.carrier.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;

import org.json.JSONObject;

/**
 * 车源查询已有推荐信息
 */

public class ConveyanceHasList2MatchApi extends AbsRequest<ConveyanceHasList2MatchApi.ConveyanceHasList2MatchParams, JSONObject> {

    public ConveyanceHasList2MatchApi(ConveyanceHasList2MatchParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(
                Method.POST,
                ApiUrl.getHasTruckList2MatchUrl(),
                params,
                listener,
                errorListener,
                JSONObject.class
        );
    }

    public static class ConveyanceHasList2MatchParams extends BaseParams {

        /**
         * No argument is taken; the user id comes from the current user info, so this must run
         * while that info is loaded.
         */
        public ConveyanceHasList2MatchParams() {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }

}
