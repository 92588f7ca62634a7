/*
 * Sends a POST to the Chongzhi URL with the user id held by the application and a price string.
 * The reply is parsed as NullResult and handed to the listener, or to the error listener on
 * failure.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

public class ChongzhiApi extends AbsRequest<ChongzhiApi.ChongzhiParams, NullResult> {

    public ChongzhiApi(ChongzhiParams params, Response.Listener<NullResult> listener,
                         Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getChongzhiUrl(), params, listener, errorListener, NullResult.class);
    }

    public static class ChongzhiParams extends BaseParams {

        public ChongzhiParams(String price) {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
            // price is sent as the caller's string, unchecked and unformatted.
            put("price", price);
        }

    }

}
