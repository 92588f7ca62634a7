/*
 * Sends a POST to the mark URL with only the user id held by the application, under the key id.
 * The reply is parsed into a UserResult for the listener.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.UserResult;

public class MarkApi extends AbsRequest<MarkApi.MarkParams, UserResult> {

    public MarkApi(MarkParams params, Response.Listener<UserResult> listener,
                      Response.ErrorListener errorListener) {
        // The response type is UserResult, unlike the NullResult or JSONObject used by the other
        // requests in this package.
        super(Request.Method.POST, ApiUrl.getMarkUrl(), params, listener, errorListener, UserResult.class);
    }

    public static class MarkParams extends BaseParams {

        public MarkParams() {
            put("id",  UniApplication.getInstance().getUserInfo().getUserId());
        }

    }

}
