/*
 * Gives a wheel widget positional item access, an item count and reverse lookup.
 */
package com.garvenix.client.freight.base.view.widget.wheelwidget.adapter;

public interface WheelAdapter<T> {

	T getItem(int index);

	int getItemsCount();

	int indexOf(T o);
}
