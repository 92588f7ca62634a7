/*
 * Defines a POST request to the authorization check URL that sends the current user's id. The
 * response is returned as a raw JSONObject, so callers must read the fields themselves.
 */
package com.garvenix.client.freight.base.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;

import org.json.JSONObject;

public class IsAuthApi extends AbsRequest<IsAuthApi.IsAuthParams, JSONObject> {

    public IsAuthApi(IsAuthParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getIsAuthUrl(), params, listener, errorListener, JSONObject.class);
    }

    public static class IsAuthParams extends BaseParams {

        /**
         * The userId is read from the stored user info when this object is constructed, not when
         * the request is sent.
         */
        public IsAuthParams() {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }
}
