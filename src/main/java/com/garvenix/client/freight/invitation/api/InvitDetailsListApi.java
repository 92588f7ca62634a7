/*
 * Posts userId, type, time and page to ApiUrl.getInvitListByTypesUrl() and delivers the parsed
 * InvitDetailListBean to the listener. It differs from the friend and bonus list requests only by
 * the extra type filter and the endpoint.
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
 * 邀请详情
 */
public class InvitDetailsListApi extends AbsRequest<InvitDetailsListApi.InvitDetailsListParams, InvitDetailListBean> {

    public InvitDetailsListApi(InvitDetailsListParams params,
                               Response.Listener<InvitDetailListBean> listener,
                               Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getInvitListByTypesUrl(), params, listener, errorListener, InvitDetailListBean.class);
    }

    public static class InvitDetailsListParams extends BaseParams {
        /**
         * Type, time and page are forwarded unchanged as strings, with no validation done here.
         */
        public InvitDetailsListParams(String type, String time, String page) {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
            put("type", type);
            put("time", time);
            put("page", page);
        }
    }
}
