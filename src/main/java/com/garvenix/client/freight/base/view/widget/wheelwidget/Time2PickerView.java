/*
 * Two-column picker whose columns are independent lists; it reuses the inherited submit handling
 * and only adds a setter for unlinked data.
 */
package com.garvenix.client.freight.base.view.widget.wheelwidget;

import android.content.Context;

import java.util.ArrayList;

/**
 * 两列互不相关的选择器
 */
public class Time2PickerView<T> extends OptionsPickerView<T> {

    public Time2PickerView(Context context) {
        super(context);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<T> options2Items) {
        wheelOptions.setPicker(options1Items, options2Items);
    }
}
