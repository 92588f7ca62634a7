/*
 * Picker item: the picker shows description, and callers read name and description through the
 * getters. id and others are stored but have no getters here.
 */
package com.garvenix.client.freight.base.model;

import com.garvenix.client.freight.base.view.widget.wheelwidget.model.IPickerViewData;

/**
 * 选择器的一项：name 为提交的值，description 为显示的文字
 */
public class ProvinceBean implements IPickerViewData {
    private long id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Shows description rather than name, so the submitted value and the visible label can differ.
     */
    @Override
    public String getPickerViewText() {
        return description;
    }
}
