/*
 * Posts a payment request to ApiUrl.getAlipayUrl() and returns the reply as a JSONObject. Both
 * constructors add the current user's id as uid, read from UniApplication when the params object
 * is built.
 */
package com.garvenix.client.freight.business.waybill.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;

import org.json.JSONObject;

/**
 * 阿里支付
  */
public class WaybillPayAliApi extends AbsRequest<WaybillPayAliApi.WaybillPayParams, JSONObject> {

    public WaybillPayAliApi(WaybillPayParams params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getAlipayUrl(), params, listener, errorListener,
                JSONObject.class);
    }

    public static class WaybillPayParams extends BaseParams {
        /**
         * Price form: fixes type to "2", so WaybillPayParams("100") yields type=2, price=100 and
         * uid, with no id.
         */
        public WaybillPayParams(String price) {
            put("type", "2");
            put("price", price);
            put("uid", UniApplication.getInstance().getUserInfo().getUserId());
        }

        /**
         * Id form: the caller picks type, so ("1", "W1") yields type=1, id=W1 and uid, with no
         * price.
         */
        public WaybillPayParams(String type, String id) {
            put("type", type);
            put("id", id);
            put("uid", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }
}
