/*
 * Sends a POST to the load-message URL carrying the user id held by the application. The reply is
 * parsed into a MessageBean array and handed to the listener; failures go to the error listener.
 */
package com.garvenix.client.freight.business.message.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.business.message.model.MessageBean;

public class MessageApi extends AbsRequest<MessageApi.MessageParams, MessageBean[]> {

    public MessageApi(MessageParams params, Response.Listener<MessageBean[]> listener,
                      Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getLoadMessageUrl(), params, listener, errorListener, MessageBean[].class);
    }

    public static class MessageParams extends BaseParams {
        public MessageParams() {
            // The id is read once, when the params object is built, so it reflects the user held
            // at that moment.
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }

}
