/*
 * Sends a multipart POST to ApiUrl.getWaybillHuidanUrl() with one file under the caller's part
 * name plus string form fields, and expects a NullResult.
 */
package com.garvenix.client.freight.business.waybill.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.MultipartRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.base.request.result.NullResult;

import java.io.File;
import java.util.Map;

/**
 * 提交回单
  */
public class WaybillHuidanApi extends MultipartRequest {

    /**
     * Form fields arrive as a plain Map<String, String>, not as WaybillHuidanParams, so callers
     * must build that map themselves.
     */
    public WaybillHuidanApi(Response.Listener<NullResult> listener,Response.ErrorListener errorListener,String filePartName, File file, Map<String, String> params) {
        super(ApiUrl.getWaybillHuidanUrl(), listener, errorListener, filePartName, file,
                params,NullResult.class);
    }

    public static class WaybillHuidanParams extends BaseParams {

        public WaybillHuidanParams(String id, String content) {
            put("id", id);
            put("content", content);
        }
    }
}
