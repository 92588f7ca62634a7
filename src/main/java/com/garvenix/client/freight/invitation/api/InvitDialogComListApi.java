/*
 * Posts userId, id and type to ApiUrl.getDialogComUrl() and parses the reply into the shared
 * InvitDetailListBean list wrapper.
 */
package com.garvenix.client.freight.invitation.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.invitation.model.InvitDetailListBean;

public class InvitDialogComListApi extends AbsRequest<InvitDialogComListApi.InvitDialogComListParams, InvitDetailListBean> {

    public InvitDialogComListApi(InvitDialogComListParams params,
                                 Response.Listener<InvitDetailListBean> listener,
                                 Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getDialogComUrl(), params, listener, errorListener, InvitDetailListBean.class);
    }

    public static class InvitDialogComListParams extends BaseParams {
        /**
         * Unlike the other param classes in this package, userId comes from the caller rather than
         * from UniApplication, so the request goes out for whatever id is passed, and nothing here
         * checks it for null.
         */
        public InvitDialogComListParams(String userId, String id, String type) {
            put("userId", userId);
            put("id", id);
            put("type", type);
        }
    }
}
