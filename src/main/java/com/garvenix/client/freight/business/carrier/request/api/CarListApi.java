/*
 * Builds a POST request to the car list endpoint for one user and hands the listener an array of
 * CarBean objects. The nested params class supplies the body, and callers pass the finished
 * request to the request manager to run.
 */
package com.garvenix.client.freight.business.carrier.request.api;

import com.android.volley.Response;
import com.garvenix.client.core.network.api.AbsRequest;
import com.garvenix.client.core.network.params.BaseParams;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.business.mine.model.CarBean;

/**
 * 获取车辆列表
 */

public class CarListApi extends AbsRequest<CarListApi.CarListParams, CarBean[]> {

    public CarListApi(CarListParams params, Response.Listener<CarBean[]> listener, Response.ErrorListener errorListener) {
        super(
                Method.POST,
                ApiUrl.getCarListUrl(),
                params,
                listener,
                errorListener,
                CarBean[].class
        );
    }

    public static class CarListParams extends BaseParams {

        /**
         * The given id is sent under userId exactly as passed.
         */
        public CarListParams(String userId) {
            put("userId", userId);
        }
    }

}
