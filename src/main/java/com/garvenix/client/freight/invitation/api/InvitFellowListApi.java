/*
 * Requests a page of the fellows list: a POST to ApiUrl.getInvitByFellowsUrl() with the current
 * user's id, a time filter and a page number, parsed into InvitDetailListBean.
 */
package com.garvenix.client.freight.invitation.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.invitation.model.InvitDetailListBean;

/**
 * 邀请好友列表
 */
public class InvitFellowListApi extends AbsRequest<InvitFellowListApi.InvitFellowListParams, InvitDetailListBean> {

    public InvitFellowListApi(InvitFellowListParams params,
                              Response.Listener<InvitDetailListBean> listener,
                              Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getInvitByFellowsUrl(), params, listener, errorListener, InvitDetailListBean.class);
    }

    public static class InvitFellowListParams extends BaseParams {
        /**
         * The keys match InvitBonusListParams exactly, so switching between these two lists means
         * choosing the request class, not changing the params.
         */
        public InvitFellowListParams(String time, String page) {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
            put("time", time);
            put("page", page);
        }
    }
}
