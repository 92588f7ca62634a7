/*
 * Sends a POST to the bank-binding URL with the user id held by the application, plus the caller's
 * bank type, card number, bank phone and holder name. The reply is parsed as a NullResult and
 * handed to the listener; failures go to the error listener.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

public class BindCardApi extends AbsRequest<BindCardApi.BindCardParams, NullResult> {

    public BindCardApi(BindCardParams params, Response.Listener<NullResult> listener,
                       Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getBindingBankUrl(), params, listener, errorListener, NullResult.class);
    }

    public static class BindCardParams extends BaseParams {

        public BindCardParams(String bankType, String bankCard, String bankMobile, String name) {
            // The user id goes under the key id here, as in MarkApi, rather than userId as in the
            // other requests in this package.
            put("id", UniApplication.getInstance().getUserInfo().getUserId());
            put("bankType", bankType);
            put("bankCard", bankCard);
            put("bankMobile", bankMobile);
            put("name", name);
        }
    }

}
