/*
 * Posts a waybill id to ApiUrl.getWaybillCancelUrl() together with the current user's id, and
 * expects a NullResult, so success carries no payload.
 */
package com.garvenix.client.freight.business.waybill.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

/**
 * 货主取消订单
  */
public class WaybillCancelApi extends AbsRequest<WaybillCancelApi.WaybillCancelParams, NullResult> {

    public WaybillCancelApi(WaybillCancelParams params,
            Response.Listener<NullResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getWaybillCancelUrl(), params, listener, errorListener,
                NullResult.class);
    }

    public static class WaybillCancelParams extends BaseParams {

        /**
         * The user id is read from UniApplication when the params object is constructed, not when
         * the request is sent, so it reflects the user at that moment.
         */
        public WaybillCancelParams(String id) {
            put("id", id);
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }
}
