package com.garvenix.client.freight.business.waybill.view.mvp;

/**
 * Base interface for presenters.
 */
public interface BasePresenter {

    void start();

}
