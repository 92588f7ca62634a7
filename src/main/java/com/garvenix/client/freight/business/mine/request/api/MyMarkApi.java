/*
 * Builds a POST request to the URL from ApiUrl.getMyMarkUrl() whose only parameter is the current
 * user's id, and hands the reply to the listener as a raw JSONObject.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;

import org.json.JSONObject;

public class MyMarkApi extends AbsRequest<MyMarkApi.MyMarkParams, JSONObject> {


    public MyMarkApi(MyMarkParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getMyMarkUrl(), params, listener, errorListener, JSONObject.class);
    }

    public static class MyMarkParams extends BaseParams {

        /**
         * The id is read from UniApplication when this object is built, so it reflects whichever
         * user is held at that moment.
         */
        public MyMarkParams() {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }

    }
}
