/*
 * Sends a POST to the wallet URL with the user id held by the application. The reply goes to the
 * listener as a raw JSONObject, so the caller reads the wallet fields.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;

import org.json.JSONObject;

public class MineWalletApi extends AbsRequest<MineWalletApi.MineWalletParams, JSONObject> {

    public MineWalletApi(MineWalletParams params, Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getMyWalletUrl(), params, listener, errorListener, JSONObject.class);
    }

    public static class MineWalletParams extends BaseParams {

        public MineWalletParams() {
            // The id is read once, when the params are built.
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }

    }

}
