package com.garvenix.client.freight.base.view.widget.wheelwidget.listener;

/**
 * 对话框关闭回调接口
 */
public interface OnDismissListener {
    /**
     * Dialog dismiss回调
     * @param o 回传的对象
     */
    void onDismiss(Object o);
}
