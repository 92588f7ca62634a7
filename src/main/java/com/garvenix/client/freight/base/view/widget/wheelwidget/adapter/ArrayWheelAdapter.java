/*
 * Exposes a List to WheelView by index, count and equals-based lookup.
 */
package com.garvenix.client.freight.base.view.widget.wheelwidget.adapter;

import java.util.List;

/**
 * 以 List 为数据源的滚轮 Adapter
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public T getItem(int index) {
        // Out-of-range indices yield null, which WheelView draws as empty text; indexOf returns -1
        // for absent items.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
