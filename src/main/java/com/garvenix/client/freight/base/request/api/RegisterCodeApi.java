/*
 * Defines a POST request to the verification code URL. It sends the phone number together with a
 * device identifier, and the response is expected as NullResult.
 */
package com.garvenix.client.freight.base.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.core.utils.NetworkUtils;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

public class RegisterCodeApi extends AbsRequest<RegisterCodeApi.RegisterCodeParams, NullResult> {

    public RegisterCodeApi(RegisterCodeParams params, Response.Listener<NullResult> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getVerifyCodeUrl(), params, listener, errorListener, NullResult.class);
    }

    public static class RegisterCodeParams extends BaseParams {

        public RegisterCodeParams(String phone) {
            put("mobile", phone);
            // The "sign" field is the device id from NetworkUtils, read from the application
            // instance when these params are built, so it is tied to this device, not to the user.
            put("sign", NetworkUtils.getDeviceID(UniApplication.getInstance()));
        }
    }
}
