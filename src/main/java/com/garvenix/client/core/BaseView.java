/*
 * Contract for views that are handed their presenter, typed by T.
 */
package com.garvenix.client.core;

public interface BaseView<T> {

	void setPresenter(T presenter);

}
