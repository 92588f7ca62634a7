/*
 * Sends a POST to the complain URL with the caller's complaint text, source id and fk_id. It also
 * sends the application's type and the user id and phone from the application's user info. The
 * reply is parsed as NullResult.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

public class ComplainApi extends AbsRequest<ComplainApi.ComplainParams, NullResult> {

    public ComplainApi(ComplainParams params, Response.Listener<NullResult> listener,
                       Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getComplainUrl(), params, listener, errorListener, NullResult.class);
    }

    public static class ComplainParams extends BaseParams {

        public ComplainParams(String sourceId, String fk_id, String content) {
            // type comes from the application instance itself, whereas MineGetReplyApi takes type
            // from the user info.
            put("type",  UniApplication.getInstance().getType());
            put("sourceId", sourceId);
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
            put("fk_id", fk_id);
            // The phone comes from the stored user info, not from the caller.
            put("mobile", UniApplication.getInstance().getUserInfo().getPhone());
            put("content", content);
        }

    }

}
