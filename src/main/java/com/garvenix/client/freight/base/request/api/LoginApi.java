/*
 * Defines a POST login request that sends the phone number, message code and invitation code. The
 * response is parsed as UserResult and handed to listener.
 */
package com.garvenix.client.freight.base.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.base.request.result.UserResult;

public class LoginApi extends AbsRequest<LoginApi.LoginParams, UserResult> {

    public LoginApi(LoginParams params, Response.Listener<UserResult> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getLoginUrl(), params, listener, errorListener, UserResult.class);
    }

    public static class LoginParams extends BaseParams {

        /**
         * The phone argument is sent under the key "mobile", not "phone". All three values are put
         * as given, including null.
         */
        public LoginParams(String phone, String messageCode, String invitationCode) {
            put("mobile", phone);
            put("messageCode", messageCode);
            put("invitationCode", invitationCode);
        }
    }
}
