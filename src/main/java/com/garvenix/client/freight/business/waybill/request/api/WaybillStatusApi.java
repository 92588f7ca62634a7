/*
 * Posts a state change for a waybill to ApiUrl.getModifyWaybillUrl() and expects a NullResult.
 */
package com.garvenix.client.freight.business.waybill.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.base.request.result.NullResult;

/**
 * 修改运单状态
 */
public class WaybillStatusApi extends AbsRequest<WaybillStatusApi.WaybillStatusParams, NullResult> {

    public WaybillStatusApi(WaybillStatusParams params,
            Response.Listener<NullResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getModifyWaybillUrl(), params, listener, errorListener,
                NullResult.class);
    }

    public static class WaybillStatusParams extends BaseParams {

        /**
         * Unlike WaybillCancelParams, the user id is supplied by the caller rather than read from
         * UniApplication. state is sent as the given string with no check against allowed values.
         */
        public WaybillStatusParams(String userId,String id,String state) {
            put("userId", userId);
            put("id", id);
            put("state", state);
        }
    }
}
