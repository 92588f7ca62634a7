/*
 * Searches drivers by POST using start and end coordinates, truck length and model, load time and
 * a page number, returning a ConveyanceList. Every criterion is a string placed under its own key,
 * so callers must format coordinates and numbers before building the params.
 */
package com.garvenix.client.freight.business.carrier.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.business.carrier.model.ConveyanceList;

public class ConveyanceSearchApi extends AbsRequest<ConveyanceSearchApi.ConveyanceSearchParams, ConveyanceList> {

    public ConveyanceSearchApi(ConveyanceSearchParams params, Response.Listener<ConveyanceList> listener, Response.ErrorListener errorListener) {
        super(
                Method.POST,
                ApiUrl.getSearchDriversUrl(),
                params,
                listener,
                errorListener,
                ConveyanceList.class
        );
    }

    public static class ConveyanceSearchParams extends BaseParams {

        /**
         * Each point takes longitude before latitude; since all eight parameters are strings,
         * passing them in the wrong order compiles fine but puts values under the wrong keys.
         */
        public ConveyanceSearchParams(String startLon, String startLat, String endLon, String endLat, String carLength, String carModel, String loadTime, String page) {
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
