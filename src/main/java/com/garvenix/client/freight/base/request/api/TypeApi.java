/*
 * Defines a POST request that sets a type for the current user, sending userId and type, with the
 * response expected as NullResult.
 */
package com.garvenix.client.freight.base.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

public class TypeApi extends AbsRequest<TypeApi.TypeParams, NullResult> {

    public TypeApi(TypeParams params, Response.Listener<NullResult> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getSetTypeUrl(), params, listener, errorListener, NullResult.class);
    }

    public static class TypeParams extends BaseParams {

        /**
         * The userId is taken from the stored user info at construction time. The type string is
         * sent unchanged under the key "type".
         */
        public TypeParams(String type) {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
            put("type", type);
        }
    }
}
