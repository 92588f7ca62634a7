/*
 * Fetches invitation statistics with a POST to ApiUrl.getAppInvitDetailsUrl() whose only parameter
 * is userId, and parses the reply into InvitationNumberBean.
 */
package com.garvenix.client.freight.invitation.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.invitation.model.InvitationNumberBean;

/**
 * 邀请统计
 */
public class InvitDetailsApi extends AbsRequest<InvitDetailsApi.InvitDetailsParams, InvitationNumberBean> {

    public InvitDetailsApi(InvitDetailsParams params,
                           Response.Listener<InvitationNumberBean> listener,
                           Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getAppInvitDetailsUrl(), params, listener, errorListener, InvitationNumberBean.class);
    }

    public static class InvitDetailsParams extends BaseParams {
        /**
         * Takes no caller input; the id comes from UniApplication's user info at construction, so
         * create these params only after that info is loaded.
         */
        public InvitDetailsParams() {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }
}
