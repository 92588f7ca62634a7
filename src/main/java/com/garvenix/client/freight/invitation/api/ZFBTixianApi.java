/*
 * Posts a cash-out to the same ApiUrl.getCashOutUrl() used by YHTixianApi, carrying cash, zfb_no,
 * zfb_name and the current user's id, with a NullResult reply.
 */
package com.garvenix.client.freight.invitation.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

/**
 * 支付宝提现
 */
public class ZFBTixianApi extends AbsRequest<ZFBTixianApi.TixianParams, NullResult> {

    public ZFBTixianApi(TixianParams params,
                        Response.Listener<NullResult> listener,
                        Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getCashOutUrl(), params, listener, errorListener, NullResult.class);
    }

    public static class TixianParams extends BaseParams {
        /**
         * All three arguments are forwarded unchanged; the amount is not parsed or range-checked
         * here, and userId comes from UniApplication's user info at construction time.
         */
        public TixianParams(String cash, String zfb_no, String zfb_name) {
            put("cash", cash);
            put("zfb_no", zfb_no);
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
            put("zfb_name", zfb_name);
        }
    }
}
