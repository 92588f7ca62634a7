package com.garvenix.client.freight.business.waybill.view.mvp;

/**
 * Base interface for views; receives the view's presenter.
 */
public interface BaseView<T> {
	
	void setPresenter(T presenter);
	
}
