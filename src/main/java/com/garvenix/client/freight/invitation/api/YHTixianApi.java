/*
 * Sends a bank card cash-out as a POST to ApiUrl.getCashOutUrl() with amount, bank name, card
 * number, card holder name and the current user's id, expecting an empty NullResult.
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
 * 银行卡提现
 */
public class YHTixianApi extends AbsRequest<YHTixianApi.TixianParams, NullResult> {

    public YHTixianApi(TixianParams params,
                       Response.Listener<NullResult> listener,
                       Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getCashOutUrl(), params, listener, errorListener, NullResult.class);
    }

    public static class TixianParams extends BaseParams {
        /**
         * ZFBTixianApi posts to the same cash-out URL, so the two requests differ only in these
         * body keys: bank_name, card_no and card_name here against zfb_no and zfb_name there.
         */
        public TixianParams(String cash, String bank_name, String card_no, String card_name) {
            put("cash", cash);
            put("bank_name", bank_name);
            put("card_no", card_no);
            put("card_name", card_name);
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
            }
    }
}
