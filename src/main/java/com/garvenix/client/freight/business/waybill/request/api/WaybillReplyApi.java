/*
 * Posts a rating for a waybill to ApiUrl.getWaybillReplayUrl() and expects a NullResult. The
 * caller gives id, contents and score, while userId and type come from UniApplication's current
 * state.
 */
package com.garvenix.client.freight.business.waybill.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

/**
 * 货主对运单评价
  */
public class WaybillReplyApi extends AbsRequest<WaybillReplyApi.WaybillReplyParams, NullResult> {

    public WaybillReplyApi(WaybillReplyParams params,
            Response.Listener<NullResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getWaybillReplayUrl(), params, listener, errorListener,
                NullResult.class);
    }

    public static class WaybillReplyParams extends BaseParams {

        /**
         * score is sent as the given string; there is no range check here, so any bounds must be
         * enforced before construction.
         */
        public WaybillReplyParams(String id,String contents,String score) {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
            put("id", id);
            put("contents", contents);
            put("score", score);
            // type here is the application's user type, read at construction.
            put("type", UniApplication.getInstance().getType());
        }
    }
}
