/*
 * Requests a price quote between two points. The params bundle a key and the longitude and
 * latitude of points A and B, which are POSTed to the goods offer URL, and the quote comes back as
 * a JSONObject.
 */
package com.garvenix.client.freight.business.supply.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

import org.json.JSONObject;

/**
 * Desc:货车信息报价的接口文档
 */
public class SupplyPriceApi extends AbsRequest<SupplyPriceApi.SupplyPriceParams,JSONObject> {
    public SupplyPriceApi(SupplyPriceParams params,
                          Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        super(Method.POST,
                ApiUrl.getGoodsOfferUrl(),
                params,
                listener,
                errorListener,
                JSONObject.class);
    }


    public static class SupplyPriceParams extends BaseParams {

        /**
         * Coordinates arrive as Strings and are sent unchanged. For each point, callers pass
         * longitude before latitude, in the order lonA, latA, lonB, latB.
         */
        public SupplyPriceParams(String key, String lonA, String latA, String lonB, String latB) {
            put("key", key);
            put("lonA", lonA);
            put("latA", latA);
            put("lonB", lonB);
            put("latB", latB);
        }
    }
}
