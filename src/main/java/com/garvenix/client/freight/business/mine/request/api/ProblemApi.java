/*
 * Posts to ApiUrl.getProblemUrl() with no parameters of its own and delivers the reply to the
 * listener as a JSONArray.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;

import org.json.JSONArray;

public class ProblemApi extends AbsRequest<ProblemApi.ProblemParams, JSONArray> {


    public ProblemApi(ProblemParams params, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getProblemUrl(), params, listener, errorListener, JSONArray.class);
    }

    public static class ProblemParams extends BaseParams {

        /**
         * No keys are added here, so the request carries only what BaseParams itself holds.
         */
        public ProblemParams() {
        }

    }
}
