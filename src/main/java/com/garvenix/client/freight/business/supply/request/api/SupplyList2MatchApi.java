/*
 * Loads the list of recommended goods for the current user. It POSTs only the user id and hands
 * the listener the reply typed as a SupplyBean array.
 */
package com.garvenix.client.freight.business.supply.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.business.supply.model.SupplyBean;

/**
 * Desc:获取推荐的货源列表
 */
public class SupplyList2MatchApi extends AbsRequest<SupplyList2MatchApi.SupplyFindParams,SupplyBean[]> {
    public SupplyList2MatchApi(SupplyFindParams params,
                         Response.Listener<SupplyBean[]> listener,
                         Response.ErrorListener errorListener) {
        super(Method.POST,
                ApiUrl.getTruckList2MatchUrl(),
                params,
                listener,
                errorListener,
                SupplyBean[].class);
    }


    /**
     * This nested SupplyFindParams is a separate type from the one in SupplyFindApi despite the
     * shared name; it sends userId rather than a truck id and page.
     */
    public static class SupplyFindParams extends BaseParams {

        public SupplyFindParams() {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }
}
