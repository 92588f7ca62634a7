/*
 * Publishes a new goods listing. The whole listing is passed as one string under goodsInfo and
 * POSTed to the publish URL, and the server's reply arrives as a JSONObject.
 */
package com.garvenix.client.freight.business.supply.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

import org.json.JSONObject;

/**
 * Desc:货车信息操作的接口文档
 */
public class SupplyPubApi extends AbsRequest<SupplyPubApi.SupplyCreateParams,JSONObject> {
    public SupplyPubApi(SupplyCreateParams params,
                     Response.Listener<JSONObject> listener,
                     Response.ErrorListener errorListener) {
        super(Method.POST,
                ApiUrl.getPubSupplyUrl(),
                params,
                listener,
                errorListener,
                JSONObject.class);
    }


    /**
     * Nothing here parses or validates the info string, so building its format is left entirely to
     * the caller.
     */
    public static class SupplyCreateParams extends BaseParams {

        /**
         * @param info 货源信息，作为 goodsInfo 提交
         */
        public SupplyCreateParams(String info) {
            put("goodsInfo", info);
        }
    }
}
