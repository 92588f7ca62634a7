/*
 * Defines a multipart upload to the shipper verification URL. It takes file part names and files
 * as separate lists plus form fields as a plain map, and expects NullResult. ShipperVerifyParams
 * builds a userId field as a BaseParams.
 */
package com.garvenix.client.freight.base.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.MultipartRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.base.request.result.NullResult;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ShipperVerifyApi extends MultipartRequest {

    public ShipperVerifyApi(Response.Listener<NullResult> listener, Response.ErrorListener errorListener, List<String> filePartName, List<File> files, Map<String, String> params) {
        super(ApiUrl.getShipperVerifyUrl(), listener, errorListener, filePartName, files, params, NullResult.class);
    }

    public static class ShipperVerifyParams extends BaseParams {

        /**
         * Only userId is set; any other form fields come from the caller's map.
         */
        public ShipperVerifyParams(String userId) {
            put("userId", userId);
        }
    }
}
