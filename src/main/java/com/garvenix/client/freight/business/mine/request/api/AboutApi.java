/*
 * Sends a POST to the about URL with no parameters of its own. The reply is handed to the listener
 * as a JSONObject, and failures go to the error listener.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

import org.json.JSONObject;

public class AboutApi extends AbsRequest<AboutApi.AboutParams, JSONObject> {

    public AboutApi(AboutParams params, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getAboutUrl(), params, listener, errorListener, JSONObject.class);
    }

    public static class AboutParams extends BaseParams {

        /**
         * Puts no keys, so nothing is added beyond what BaseParams holds.
         */
        public AboutParams() {

        }

    }

}
