/*
 * Fetches the current user's profile by posting their id to ApiUrl.getUserInfoUrl() and parsing
 * the reply into a UserResult for the listener.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.UserResult;

public class UserInfoApi extends AbsRequest<UserInfoApi.UserInfoParams, UserResult> {


    public UserInfoApi(UserInfoParams params, Response.Listener<UserResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getUserInfoUrl(), params, listener, errorListener, UserResult.class);
    }

    public static class UserInfoParams extends BaseParams {

        /**
         * Only the id key is set, read from UniApplication at construction, so a params object
         * built before the held user changes keeps the earlier id.
         */
        public UserInfoParams() {
            put("id", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }
}
