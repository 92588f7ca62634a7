/*
 * Sends a POST to ApiUrl.getSetPaypwdUrl() carrying the current user's id, the mobile number, the
 * yzm value, the id card and a payment password, and parses the reply as NullResult, so callers
 * learn only success or failure through the two listeners.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

public class PasswordPayApi extends AbsRequest<PasswordPayApi.PasswordPayParams,NullResult>{


    public PasswordPayApi(PasswordPayParams params, Response.Listener<NullResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getSetPaypwdUrl(), params, listener, errorListener, NullResult.class);
    }

    public static class PasswordPayParams extends BaseParams {

        /**
         * The single pay_pwd argument is put under both pay_pwd and pay_pwd1, so the two fields
         * the server receives always match; the user id comes from UniApplication at construction.
         */
        public PasswordPayParams(String mobile,String yzm,String id_card,String pay_pwd) {
            put("id", UniApplication.getInstance().getUserInfo().getUserId());
            put("mobile",mobile);
            put("yzm",yzm);
            put("id_card",id_card);
            put("pay_pwd",pay_pwd);
            put("pay_pwd1",pay_pwd);
        }
    }
}
