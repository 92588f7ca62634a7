/*
 * Builds a POST request to ApiUrl.getWalletWithdrawalsUrl() whose form parameters carry the
 * current user's id plus the pay type, card, amount, name, bank and password the caller passes in.
 * The reply is bound to NullResult, so success carries no payload, and the outcome goes to the
 * listeners given to the constructor.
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
 * 钱包提现
 */
public class CashoutNewApi extends AbsRequest<CashoutNewApi.CashoutParams, NullResult> {

    public CashoutNewApi(CashoutParams params,
                         Response.Listener<NullResult> listener,
                         Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getWalletWithdrawalsUrl(), params, listener, errorListener, NullResult.class);
    }

    public static class CashoutParams extends BaseParams {
        public CashoutParams(String pay_type, String pay_card, String pay_money, String pay_name, String bank_name, String pay_pwd) {
            // The user id is read from UniApplication's stored user info when the params are
            // built, so that user info must already be set or construction fails.
            put("user_id", UniApplication.getInstance().getUserInfo().getUserId());
            put("pay_type", pay_type);
            put("pay_card", pay_card);
            put("pay_money", pay_money);
            put("pay_name", pay_name);
            put("bank_name", bank_name);
            put("pay_pwd", pay_pwd);

        }
    }
}
