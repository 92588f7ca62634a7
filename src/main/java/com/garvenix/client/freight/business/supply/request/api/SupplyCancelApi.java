/*
 * Builds a POST request that cancels a goods listing. The params carry the goods id plus the
 * current user's id, and the base AbsRequest receives the cancel URL from ApiUrl, both listeners
 * and NullResult as the result type.
 */
package com.garvenix.client.freight.business.supply.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.request.result.NullResult;

/**
 * Desc:货车信息取消
 */
public class SupplyCancelApi extends AbsRequest<SupplyCancelApi.SupplyCancelParams,NullResult> {
    public SupplyCancelApi(SupplyCancelParams params,
                          Response.Listener<NullResult> listener,
                          Response.ErrorListener errorListener) {
        super(Method.POST,
                ApiUrl.getGoodsCancelUrl(),
                params,
                listener,
                errorListener,
                NullResult.class);
    }


    public static class SupplyCancelParams extends BaseParams {

        /**
         * userId is read from the application's user info while the params are built, so it holds
         * whichever user is logged in at construction time.
         */
        public SupplyCancelParams(String goodsId) {
            put("goodsId", goodsId);
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }
}
