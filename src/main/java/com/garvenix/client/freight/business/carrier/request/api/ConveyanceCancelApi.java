/*
 * Sends a POST to the trucks-cancel endpoint to withdraw one published conveyance; no useful
 * payload is expected back, so the result type is NullResult. The params carry the conveyance id
 * plus the signed-in user's id.
 */
package com.garvenix.client.freight.business.carrier.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

/**
 * 运货撤消接口
 */

public class ConveyanceCancelApi extends AbsRequest<ConveyanceCancelApi.ConveyanceCancelParams, NullResult> {

    public ConveyanceCancelApi(ConveyanceCancelParams params, Response.Listener<NullResult> listener, Response.ErrorListener errorListener) {
        super(
                Method.POST,
                ApiUrl.getTrucksCancelUrl(),
                params,
                listener,
                errorListener,
                NullResult.class
        );
    }

    public static class ConveyanceCancelParams extends BaseParams {

        /**
         * The user id is read from the application's user info when the params are built, so it is
         * whoever is signed in at that moment, and this must run while user info is loaded.
         */
        public ConveyanceCancelParams(String trucksId) {
            put("trucksId", trucksId);
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }

}
