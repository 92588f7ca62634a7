/*
 * Changes the price of a goods listing by POSTing its id and the new price. The listener receives
 * the reply as a plain String rather than parsed JSON.
 */
package com.garvenix.client.freight.business.supply.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

/**
 * Desc:货车信息修改价格
 */
public class SupplyModifyPriceApi extends AbsRequest<SupplyModifyPriceApi.SupplyModifyPriceParams,String> {
    public SupplyModifyPriceApi(SupplyModifyPriceParams params,
                                Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        super(Method.POST,
                ApiUrl.getModifyPriceUrl(),
                params,
                listener,
                errorListener,
                String.class);
    }


    public static class SupplyModifyPriceParams extends BaseParams {

        /**
         * Both values go under the keys goodId and price exactly as given, with no formatting
         * applied to the price string.
         */
        public SupplyModifyPriceParams(String goodId, String price) {
            put("goodId", goodId);
            put("price", price);
        }
    }
}
