/*
 * Shows a two-column wheel picker in the base bottom panel. The constructor wraps the panel's
 * wheels in a WheelOptions, and setPicker and setSelectOptions fill and position them. Pressing
 * submit reads the centered positions and hands them to the registered listener. The third-column
 * argument is accepted but not forwarded, and listeners always receive 0 for it.
 */
package com.garvenix.client.freight.base.view.widget.wheelwidget;

import android.content.Context;

import com.garvenix.client.freight.base.view.widget.wheelwidget.view.BasePickerView;
import com.garvenix.client.freight.base.view.widget.wheelwidget.view.WheelOptions;

import java.util.ArrayList;

/**
 * 条件选择器：两列，第二列可与第一列联动
 */
public class OptionsPickerView<T> extends BasePickerView {

    /**
     * Protected so subclasses can call the other setPicker overload on it.
     */
    protected WheelOptions<T> wheelOptions;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        wheelOptions = new WheelOptions<T>(contentView);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        wheelOptions.setPicker(options1Items, options2Items, linkage);
    }

    /**
     * 第三列不存在，cyclic3 不起作用
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheelOptions.setCyclic(cyclic1, cyclic2);
    }

    /**
     * option3 is dropped; only the first two positions reach the wheels.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void onSubmit() {
        // Without a listener, a submit press only closes the panel.
        if (optionsSelectListener != null) {
            int[] optionsCurrentItems = wheelOptions.getCurrentItems();
            optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], 0);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
