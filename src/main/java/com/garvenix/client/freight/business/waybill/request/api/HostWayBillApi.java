/*
 * Builds a POST request for one page of waybills, sent to ApiUrl.getHostWayBillUrl() with
 * WayBillList named as the response type. HostWayBillParams collects userId, page and an optional
 * status before the request is built, and the outcome goes to the given listener or error
 * listener.
 */
package com.garvenix.client.freight.business.waybill.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.business.waybill.model.WayBillList;

/**
 * 货主交易运单列表
 */
public class HostWayBillApi extends AbsRequest<HostWayBillApi.HostWayBillParams, WayBillList> {

    public HostWayBillApi(HostWayBillParams params,
            Response.Listener<WayBillList> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getHostWayBillUrl(), params, listener, errorListener,
                WayBillList.class);
    }

    public static class HostWayBillParams extends BaseParams {

        public HostWayBillParams(String userId, String page) {
            put("userId", userId);
            put("page", page);
        }
        /**
         * Same keys as the two-argument constructor, plus a status filter when one is given.
         */
        public HostWayBillParams(String userId, String page, String status) {
            put("userId", userId);
            put("page", page);
            // status is added only when StringUtils.isNotEmpty accepts it; otherwise the key is
            // absent and the body matches the two-argument form.
            if(StringUtils.isNotEmpty(status))
            put("status", status);
        }
    }
}
