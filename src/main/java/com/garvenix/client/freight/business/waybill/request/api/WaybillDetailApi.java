/*
 * Posts a waybill id to ApiUrl.getWaybillUrl() and names WayBillDetailBean as the response type.
 * The params add a fixed type and the user type held by UniApplication.
 */
package com.garvenix.client.freight.business.waybill.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.business.waybill.model.WayBillDetailBean;

/**
 * 运单详情
  */
public class WaybillDetailApi extends AbsRequest<WaybillDetailApi.WaybillDetailParams, WayBillDetailBean> {

    public WaybillDetailApi(WaybillDetailParams params,
            Response.Listener<WayBillDetailBean> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getWaybillUrl(), params, listener, errorListener,
                WayBillDetailBean.class);
    }

    public static class WaybillDetailParams extends BaseParams {

        public WaybillDetailParams(String id) {
            put("id", id);
            // type is always the literal "1" for this request; callers cannot change it.
            put("type", "1");
            // userType is read from UniApplication at construction, so a params object built
            // before the user type changes keeps the old value.
            put("userType", UniApplication.getInstance().getType());
        }
    }
}
