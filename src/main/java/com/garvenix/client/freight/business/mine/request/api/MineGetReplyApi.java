/*
 * Sends a POST to the get-reply URL with the user id and type from the application's user info.
 * The reply goes to the listener as a raw JSONObject, so the caller reads its fields.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;

import org.json.JSONObject;

public class MineGetReplyApi extends AbsRequest<MineGetReplyApi.MineGetReplyParams, JSONObject> {

    public MineGetReplyApi(MineGetReplyParams params, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getMyGetReplayUrl(), params, listener, errorListener, JSONObject.class);
    }

    public static class MineGetReplyParams extends BaseParams {

        public MineGetReplyParams() {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
            // Both values are read when the params are built, so a params object keeps the values
            // of the user held at that time.
            put("type", UniApplication.getInstance().getUserInfo().getType());
        }

    }

}
