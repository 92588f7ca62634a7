/*
 * Sends a POST to the JiFen URL with the user id held by the application. The reply is parsed into
 * a ScoreBean array for the listener; failures go to the error listener.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.business.mine.model.ScoreBean;

public class MineScoreApi extends AbsRequest<MineScoreApi.MineScoreParams, ScoreBean[]> {

    public MineScoreApi(MineScoreParams params, Response.Listener<ScoreBean[]> listener,
                        Response.ErrorListener errorListener) {
        // The array class is the response type given to the base request, as MessageApi does with
        // MessageBean[].
        super(Request.Method.POST, ApiUrl.getJiFenUrl(), params, listener, errorListener, ScoreBean[].class);
    }

    public static class MineScoreParams extends BaseParams {

        public MineScoreParams() {
            put("userId", UniApplication.getInstance().getUserInfo().getUserId());
        }

    }

}
