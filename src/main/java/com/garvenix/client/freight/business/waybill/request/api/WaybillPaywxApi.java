/*
 * Posts a payment request to ApiUrl.getWXpayUrl() and returns the reply as a JSONObject. Its
 * params mirror WaybillPayAliApi's: a price form with a fixed type or an id form with a
 * caller-chosen type, each adding uid.
 */
package com.garvenix.client.freight.business.waybill.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;

import org.json.JSONObject;

/**
 * 微信支付
  */
public class WaybillPaywxApi extends AbsRequest<WaybillPaywxApi.WaybillPaywxParams, JSONObject> {

    public WaybillPaywxApi(WaybillPaywxParams params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getWXpayUrl(), params, listener, errorListener,
                JSONObject.class);
    }

    public static class WaybillPaywxParams extends BaseParams {
        /**
         * Price form: type is fixed to "2", so WaybillPaywxParams("50") sends type=2, price=50 and
         * uid, but no id.
         */
        public WaybillPaywxParams(String price) {
            put("type", "2");
            put("price", price);
            put("uid", UniApplication.getInstance().getUserInfo().getUserId());
        }

        /**
         * Id form: type and id come from the caller and price is omitted, so the two forms never
         * send both price and id.
         */
        public WaybillPaywxParams(String type, String id) {
            put("type", type);
            put("id", id);
            put("uid", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }
}
