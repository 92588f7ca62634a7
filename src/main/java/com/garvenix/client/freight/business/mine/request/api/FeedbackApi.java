/*
 * Sends a POST to the feedback URL with the user id held by the application and the caller's
 * content. The reply is parsed as NullResult for the listener or error listener.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

public class FeedbackApi extends AbsRequest<FeedbackApi.FeedbackParams, NullResult> {

    public FeedbackApi(FeedbackParams feedbackParams, Response.Listener<NullResult> listener,
                      Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getFeedbackUrl(), feedbackParams, listener, errorListener, NullResult.class);
    }

    public static class FeedbackParams extends BaseParams {

        public FeedbackParams(String content) {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
            // content is sent as given; no length or emptiness check happens here.
            put("content", content);
        }

    }

}
