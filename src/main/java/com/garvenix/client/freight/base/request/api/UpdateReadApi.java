/*
 * Defines a POST request to the update-read-all URL that sends only the current user's id. The
 * response is expected as NullResult, so success is signalled through listener alone.
 */
package com.garvenix.client.freight.base.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

public class UpdateReadApi extends AbsRequest<UpdateReadApi.UpdateReadParams, NullResult> {

    public UpdateReadApi(UpdateReadParams params, Response.Listener<NullResult> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getupdateReadAllUrl(), params, listener, errorListener, NullResult.class);
    }

    public static class UpdateReadParams extends BaseParams {

        /**
         * The userId comes from the stored user info at construction time. Creating this object
         * before the user info is set would send whatever that info holds then.
         */
        public UpdateReadParams() {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }
}
