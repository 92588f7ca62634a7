/*
 * Sends a POST to the reply URL with only the user id held by the application. The reply goes to
 * the listener as a raw JSONObject.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;

import org.json.JSONObject;

public class MineReplyApi extends AbsRequest<MineReplyApi.MineReplyParams, JSONObject> {

    public MineReplyApi(MineReplyParams params, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        // Uses getMyReplayUrl, while MineGetReplyApi uses getMyGetReplayUrl. This request also
        // sends no type.
        super(Request.Method.POST, ApiUrl.getMyReplayUrl(), params, listener, errorListener, JSONObject.class);
    }

    public static class MineReplyParams extends BaseParams {

        public MineReplyParams() {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }

    }

}
