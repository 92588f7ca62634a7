/*
 * Builds a POST request for one page of waybills, sent to ApiUrl.getHostWayBillSJUrl() with
 * WayBillList named as the response type. HostWayBillSJParams carries the same userId, page and
 * optional status keys as HostWayBillApi's params, but only the endpoint differs.
 */
package com.garvenix.client.freight.business.waybill.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.business.waybill.model.WayBillList;

/**
 * HostWayBillSJApi
 * 货主运单
 *
 */
public class HostWayBillSJApi extends AbsRequest<HostWayBillSJApi.HostWayBillSJParams, WayBillList> {

    public HostWayBillSJApi(HostWayBillSJParams params,
            Response.Listener<WayBillList> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrl.getHostWayBillSJUrl(), params, listener, errorListener,
                WayBillList.class);
    }

    public static class HostWayBillSJParams extends BaseParams {

        public HostWayBillSJParams(String userId, String page) {
            put("userId", userId);
            put("page", page);
        }
        /**
         * With status given as null, the result equals the two-argument constructor's body.
         */
        public HostWayBillSJParams(String userId, String page, String status) {
            put("userId", userId);
            put("page", page);
            // The status key is left out unless StringUtils.isNotEmpty accepts the value, so the
            // server sees no status filter at all.
            if(StringUtils.isNotEmpty(status))
            put("status", status);
        }
    }
}
