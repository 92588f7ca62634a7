/*
 * Searches goods listings by route and truck filters. The start and end coordinates, truck length,
 * truck model, loading time and page number are POSTed to the search URL, and the result is
 * delivered typed as SupplyMyList.
 */
package com.garvenix.client.freight.business.supply.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.business.supply.model.SupplyMyList;

/**
 * Desc:搜索的接口文档
 */
public class SupplySearchApi extends AbsRequest<SupplySearchApi.SupplySearchParams,SupplyMyList> {
    public SupplySearchApi(SupplySearchParams params,
                        Response.Listener<SupplyMyList> listener,
                        Response.ErrorListener errorListener) {
        super(Method.POST,
                ApiUrl.getSearchGoodsUrl(),
                params,
                listener,
                errorListener,
                SupplyMyList.class);
    }


    public static class SupplySearchParams extends BaseParams {

        /**
         * All eight filters are put every time, even when a caller passes null or an empty string.
         * What an unset filter means therefore depends on how BaseParams and the server treat such
         * values.
         */
        public SupplySearchParams(String startLon, String startLat,
                                  String endLon, String endLat,
                                  String carLength,String carModel,String loadTime,String page) {
            put("startLon", startLon);
            put("startLat", startLat);
            put("endLon", endLon);
            put("endLat", endLat);
            put("carLength", carLength);
            put("carModel", carModel);
            put("loadTime", loadTime);
            put("page", page);
        }
    }
}
