/*
 * Defines a POST request to the dictionary URL whose response type is an array of
 * DicsBean.DicBean. It is driven by a DicsParams object that carries a single dictionary type key.
 */
package com.garvenix.client.freight.base.request.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.base.model.DicsBean;

public class DicsApi extends AbsRequest<DicsApi.DicsParams, DicsBean.DicBean[]> {

    public DicsApi(DicsParams params, Response.Listener<DicsBean.DicBean[]> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiUrl.getDictsUrl(), params, listener, errorListener, DicsBean.DicBean[].class);
    }

    public static class DicsParams extends BaseParams {

        /**
         * The type is sent under the key "dictType", for example BaseDic.DicsType.MODEL_TYPE.
         */
        public DicsParams(String type) {
            put("dictType", type);
        }
    }
}
