/*
 * Posts a new nickname together with the current user's id to ApiUrl.getUpdateNickUrl() and parses
 * the reply as NullResult, so the listener sees only whether the update went through.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

public class UpdateNickApi extends AbsRequest<UpdateNickApi.UpdateNickParams, NullResult>{


    public UpdateNickApi(UpdateNickParams params, Response.Listener<NullResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getUpdateNickUrl(), params, listener, errorListener, NullResult.class);
    }


    public static class UpdateNickParams extends BaseParams {

        /**
         * The nick is sent exactly as given, with no trimming or emptiness check here; the id is
         * read from UniApplication when the params are built.
         */
        public UpdateNickParams(String nick) {
            put("nick",nick);
            put("id", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }
}
