/*
 * Uploads a new vehicle as a multipart request to the add-car URL. The caller's part names, files
 * and text params are passed straight to MultipartRequest, and the reply is parsed as NullResult.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.MultipartRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.base.request.result.NullResult;

import java.io.File;
import java.util.List;
import java.util.Map;

public class CarCreateApi extends MultipartRequest {


    public CarCreateApi(Response.Listener<NullResult> listener, Response.ErrorListener errorListener, List<String> fileParams, List<File> fileWraps, Map<String, String> params) {

        super(ApiUrl.getAddCarUrl(),
                listener,
                errorListener,
                fileParams,
                fileWraps,
                params,
                NullResult.class);

    }

    public static class CarCreateParams extends BaseParams {

        /**
         * Puts the caller's vehicle info string under the single key carInfo.
         */
        public CarCreateParams(String carInfo) {
            put("carInfo", carInfo);
        }
    }


}
