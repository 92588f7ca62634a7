/*
 * Defines a POST request to the banner URL that sends no parameters of its own. The base class is
 * given BannerResult[].class as the response type, delivers results to listener and reports
 * failures to errorListener. The empty BannerParams only fills the generic parameter type.
 */
package com.garvenix.client.freight.base.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.base.request.result.BannerResult;

public class BannerApi extends AbsRequest<BannerApi.BannerParams, BannerResult[]> {

    public BannerApi(BannerParams params, Response.Listener<BannerResult[]> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getBannerUrl(), params, listener, errorListener, BannerResult[].class);
    }

    public static class BannerParams extends BaseParams {
    }
}
