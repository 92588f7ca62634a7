package com.garvenix.client.freight.base.view.widget.wheelwidget.listener;

/**
 * 选中item的回调接口
 */
public interface OnItemSelectedListener {
    /**
     * item选中后的回调
     *
     * @param index 索引
     */
    void onItemSelected(int index);
}
