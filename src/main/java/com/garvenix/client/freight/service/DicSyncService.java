/*
 * Downloads two dictionaries, car lengths and car models, whenever the service handles an intent,
 * and stores each one locally under its own type. onHandleIntent submits one DicsApi request per
 * type through the shared RequestManager. Each request has its own success listener, which copies
 * the returned array into a new DicsBean and saves it under the matching type. Both requests share
 * one error listener, which only logs.
 */
package com.garvenix.client.freight.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.freight.base.model.BaseDic;
import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.base.request.api.DicsApi;

/**
 * Fetches the car length and car model dictionaries and stores them locally.
 */
public class DicSyncService extends IntentService {

    /**
     * Saves only when HandleCode reports success and the array is non-null; an empty array still
     * saves an empty DicsBean under LENGTH_TYPE.
     */
    Response.Listener<DicsBean.DicBean[]> respLengthListener = new Response.Listener<DicsBean.DicBean[]>() {
        @Override
        public void onResponse(DicsBean.DicBean[] response) {
            if (HandleCode.requestSuccess() && response != null) {
                DicsBean dics = new DicsBean();
                for (int i = 0; i < response.length; i++) {
                    dics.getDics().add(response[i]);
                }
                dics.save(BaseDic.DicsType.LENGTH_TYPE);
            }
        }
    };

    /**
     * Same as the length listener but saves under MODEL_TYPE, so the two results are stored apart
     * and never overwrite each other.
     */
    Response.Listener<DicsBean.DicBean[]> respModelListener = new Response.Listener<DicsBean.DicBean[]>() {
        @Override
        public void onResponse(DicsBean.DicBean[] response) {
            if (HandleCode.requestSuccess() && response != null) {
                DicsBean dics = new DicsBean();
                for (int i = 0; i < response.length; i++) {
                    dics.getDics().add(response[i]);
                }
                dics.save(BaseDic.DicsType.MODEL_TYPE);
            }
        }
    };

    /**
     * A failure only logs its message, so nothing is saved and no retry is made.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.i("juner", "juner  error.getMessage(): " + error.getMessage());
        }
    };

    public DicSyncService(String name) {
        super(name);
    }

    /**
     * Android creates services through a no-argument constructor, so this one supplies the worker
     * thread name itself.
     */
    public DicSyncService() {
        super("DicSyncService");
    }

    /**
     * Both requests are submitted from one intent but do not depend on each other, so one
     * dictionary may be saved while the other request fails.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        RequestManager.getInstance().call(new DicsApi(new DicsApi.DicsParams(
                BaseDic.DicsType.LENGTH_TYPE), respLengthListener,
                errorListener));
        RequestManager.getInstance().call(new DicsApi(new DicsApi.DicsParams(
                BaseDic.DicsType.MODEL_TYPE), respModelListener,
                errorListener));
    }

}
