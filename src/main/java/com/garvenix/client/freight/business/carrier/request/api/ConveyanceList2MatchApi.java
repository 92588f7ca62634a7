/*
 * Fetches the one-tap matching results for the driver side by POST and hands the listener an array
 * of ConveyanceBean. As with the other match request, the params hold only the signed-in user's
 * id, read from the application when they are constructed.
 */
package com.garvenix.client.freight.business.carrier.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.business.carrier.model.ConveyanceBean;

/**
 * 司机端拉取一键匹配结果
 */

public class ConveyanceList2MatchApi extends AbsRequest<ConveyanceList2MatchApi.ConveyanceFindParams, ConveyanceBean[]> {

    public ConveyanceList2MatchApi(ConveyanceFindParams params, Response.Listener<ConveyanceBean[]> listener, Response.ErrorListener errorListener) {
        super(
                Method.POST,
                ApiUrl.getList2MatchUrl(),
                params,
                listener,
                errorListener,
                ConveyanceBean[].class
        );
    }

    public static class ConveyanceFindParams extends BaseParams {

        /**
         * Only userId is sent; no search filters are added here.
         */
        public ConveyanceFindParams() {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }

}
