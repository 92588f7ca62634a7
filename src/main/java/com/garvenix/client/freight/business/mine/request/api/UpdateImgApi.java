/*
 * Uploads one file as a multipart request to ApiUrl.getUpdateImgUrl(), under the part name the
 * caller gives and next to a caller-supplied string map, and returns the reply body as a String.
 */
package com.garvenix.client.freight.business.mine.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.MultipartRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;

import java.io.File;
import java.util.Map;

public class UpdateImgApi extends MultipartRequest {


    /**
     * The constructor takes a plain Map rather than UpdateImgParams, so the caller decides which
     * map carries the user id.
     */
    public UpdateImgApi(Response.Listener<String> listener, Response.ErrorListener errorListener, String filePartName, File file, Map<String, String> params) {
        super(ApiUrl.getUpdateImgUrl(), listener, errorListener, filePartName, file, params, String.class);
    }

    public static class UpdateImgParams extends BaseParams {

        /**
         * Puts the current user's id under "id", read from UniApplication when this object is
         * created.
         */
        public UpdateImgParams() {
            put("id", UniApplication.getInstance().getUserInfo().getUserId());
        }
    }
}
