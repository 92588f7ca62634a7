/*
 * Posts a payment request to ApiUrl.getQianbaoUrl() and returns the reply as a JSONObject. The
 * params combine a caller-given type, waybill id and zhifu_pwd with the current user's id.
 */
package com.garvenix.client.freight.business.waybill.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;

import org.json.JSONObject;

/**
 * 钱包支付
  */
public class WaybillPayQianbaoApi extends AbsRequest<WaybillPayQianbaoApi.WaybillPayQianbaoParams, JSONObject> {

    public WaybillPayQianbaoApi(WaybillPayQianbaoParams params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getQianbaoUrl(), params, listener, errorListener,
                JSONObject.class);
    }

    public static class WaybillPayQianbaoParams extends BaseParams {

        public WaybillPayQianbaoParams(String type,String id,String zhifu_pwd) {
            put("type", type);
            put("id", id);
            // uid is taken from UniApplication at construction time, not passed by the caller, so
            // it follows whichever user is current then.
            put("uid", UniApplication.getInstance().getUserInfo().getUserId());
            // zhifu_pwd is placed into the params as given; nothing here transforms it.
            put("zhifu_pwd", zhifu_pwd);
        }
    }
}
