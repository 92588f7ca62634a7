/*
 * Posts the current user's id, a time filter and a page to ApiUrl.getBonusDtailsUrl() and hands
 * the parsed InvitDetailListBean to the listener.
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
 * 奖励明细列表
 */
public class InvitBonusListApi extends AbsRequest<InvitBonusListApi.InvitBonusListParams, InvitDetailListBean> {

    public InvitBonusListApi(InvitBonusListParams params,
                             Response.Listener<InvitDetailListBean> listener,
                             Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getBonusDtailsUrl(), params, listener, errorListener, InvitDetailListBean.class);
    }

    public static class InvitBonusListParams extends BaseParams {
        /**
         * Time and page are forwarded as given, with no checks here; the key is userId here, while
         * the wallet withdrawal params use user_id.
         */
        public InvitBonusListParams(String time, String page) {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
            put("time", time);
            put("page", page);
        }
    }
}
