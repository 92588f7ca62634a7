/*
 * Defines a POST request for the current user's unread count. The response is returned as a raw
 * JSONObject, and the count must be read from it by the caller.
 */
package com.garvenix.client.freight.base.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;

import org.json.JSONObject;

public class UnReadApi extends AbsRequest<UnReadApi.UnReadParams, JSONObject> {

    public UnReadApi(UnReadParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getUnReadCount(), params, listener, errorListener, JSONObject.class);
    }

    public static class UnReadParams extends BaseParams {

        /**
         * The userId is read from the stored user info when this object is built, so it must be
         * created after user info is available.
         */
        public UnReadParams() {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }
}
