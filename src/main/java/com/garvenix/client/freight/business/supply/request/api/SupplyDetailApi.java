/*
 * Requests the details of one goods listing by POSTing its goodsId to the detail URL. The listener
 * gets the reply typed as a JSONObject, matching the class handed to AbsRequest.
 */
package com.garvenix.client.freight.business.supply.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

import org.json.JSONObject;

/**
 * Desc:货车信息详情
 */
public class SupplyDetailApi extends AbsRequest<SupplyDetailApi.SupplyDetailParams,JSONObject> {
    public SupplyDetailApi(SupplyDetailParams params,
                               Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        super(Method.POST,
                ApiUrl.getSupplyDetailUrl(),
                params,
                listener,
                errorListener,
                JSONObject.class);
    }


    public static class SupplyDetailParams extends BaseParams {

        /**
         * Only goodsId is sent; unlike the cancel request, no user id is added here.
         */
        public SupplyDetailParams(String goodsId) {
            put("goodsId", goodsId);
        }
    }
}
