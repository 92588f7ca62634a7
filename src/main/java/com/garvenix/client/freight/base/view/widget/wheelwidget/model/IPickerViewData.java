package com.garvenix.client.freight.base.view.widget.wheelwidget.model;

/**
 * 实现此接口的bean，即可使用 pickerview 默认的渲染方式
 */
public interface IPickerViewData {
    /**
     * 返回自带的Adapter需要展示列表的文本。
     *
     * @return 默认显示的文本
     */
    String getPickerViewText();
}
