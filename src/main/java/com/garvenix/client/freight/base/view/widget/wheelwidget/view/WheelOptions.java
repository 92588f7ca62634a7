/*
 * Holds the two WheelViews found in the picker panel and keeps the second column's list in step
 * with the first when linkage is on. In linked mode options2Items holds one sublist per
 * first-column item. A selection listener on wheel 1 swaps wheel 2's adapter after wheel 1
 * settles, and unlinked mode clears that listener.
 */
package com.garvenix.client.freight.base.view.widget.wheelwidget.view;

import android.view.View;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.wheelwidget.adapter.ArrayWheelAdapter;
import com.garvenix.client.freight.base.view.widget.wheelwidget.lib.WheelView;
import com.garvenix.client.freight.base.view.widget.wheelwidget.listener.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * 两列滚轮：联动时第二列显示第一列选中项对应的子列表，否则两列互不相关
 */
public class WheelOptions<T> {

    private WheelView wvOption1;
    private WheelView wvOption2;
    private ArrayList<ArrayList<T>> options2Items;
    private boolean linkage;

    public WheelOptions(View view) {
        wvOption1 = (WheelView) view.findViewById(R.id.pickerview_options1);
        wvOption2 = (WheelView) view.findViewById(R.id.pickerview_options2);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options2Items = options2Items;
        this.linkage = linkage;
        wvOption1.setAdapter(new ArrayWheelAdapter<T>(options1Items));
        // Wheel 2 starts on the sublist of first-column item 0.
        wvOption2.setAdapter(new ArrayWheelAdapter<T>(options2Items.get(0)));
        if (linkage) {
            wvOption1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    int current = wvOption2.getCurrentItem();
                    ArrayList<T> items = WheelOptions.this.options2Items.get(index);
                    wvOption2.setAdapter(new ArrayWheelAdapter<T>(items));
                    // Keeps wheel 2's row where possible, capped at the new list's last index: row
                    // 5 with a 3-item list becomes 2.
                    wvOption2.setCurrentItem(Math.min(current, items.size() - 1));
                }
            });
        } else {
            // Cleared so a listener left from an earlier linked setup does not keep swapping wheel
            // 2's list.
            wvOption1.setOnItemSelectedListener(null);
        }
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<T> options2Items) {
        this.options2Items = null;
        this.linkage = false;
        wvOption1.setAdapter(new ArrayWheelAdapter<T>(options1Items));
        wvOption2.setAdapter(new ArrayWheelAdapter<T>(options2Items));
        wvOption1.setOnItemSelectedListener(null);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2) {
        wvOption1.setCyclic(cyclic1);
        wvOption2.setCyclic(cyclic2);
    }

    public void setCurrentItems(int option1, int option2) {
        wvOption1.setCurrentItem(option1);
        if (linkage) {
            // setCurrentItem does not fire wheel 1's listener, so the linked sublist is loaded
            // here. It uses the clamped current index, so asking for 10 of 4 items loads the
            // sublist for 3.
            wvOption2.setAdapter(new ArrayWheelAdapter<T>(options2Items.get(wvOption1.getCurrentItem())));
        }
        wvOption2.setCurrentItem(option2);
    }

    /**
     * 两列当前选中的位置；联动时第二列不超过第一列选中项的子列表
     */
    public int[] getCurrentItems() {
        int option1 = wvOption1.getCurrentItem();
        int option2 = wvOption2.getCurrentItem();
        if (linkage) {
            // While wheel 1 is still moving, wheel 2 can hold the previous sublist, so its row is
            // capped to the size of option1's sublist.
            option2 = Math.min(option2, options2Items.get(option1).size() - 1);
        }
        return new int[]{option1, option2};
    }
}
