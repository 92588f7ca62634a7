/*
 * Sends a POST to the cash-out URL with the user id held by the application, the amount and the
 * payment password. The reply is parsed as NullResult for the listener or error listener.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

public class CashoutApi extends AbsRequest<CashoutApi.CashoutParams, NullResult> {

    public CashoutApi(CashoutParams params, Response.Listener<NullResult> listener,
                         Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getCashoutUrl(), params, listener, errorListener, NullResult.class);
    }

    public static class CashoutParams extends BaseParams {

        /**
         * cash is sent as the caller's string, with no parsing or range check here.
         */
        public CashoutParams(String cash, String paypwd) {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
            put("cash", cash);
            // The payment password goes out under the key code, not paypwd.
            put("code", paypwd);
        }

    }

}
