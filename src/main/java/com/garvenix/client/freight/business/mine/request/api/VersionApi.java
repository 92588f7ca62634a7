/*
 * Posts a version check to ApiUrl.getVersionUrl() and hands the reply to the listener as a raw
 * JSONObject.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

import org.json.JSONObject;

public class VersionApi extends AbsRequest<VersionApi.VersionParams, JSONObject> {


    public VersionApi(VersionParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getVersionUrl(), params, listener, errorListener, JSONObject.class);
    }

    public static class VersionParams extends BaseParams {

        /**
         * The caller's code is sent under the key "id", not "code", and "type" is always the fixed
         * string "1".
         */
        public VersionParams(String code) {
            put("id",code);
            put("type","1");
        }
    }
}
