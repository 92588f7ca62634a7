/*
 * A checkable row for one car-type choice: a white, horizontal LinearLayout that inflates an item
 * layout with a description text and a check icon. The isChecked flag and the icon's visibility
 * are kept in step by both setChecked and toggle. A checked row shows the icon, and an unchecked
 * row hides it with INVISIBLE, so the icon keeps its space and the text does not shift.
 */
package com.garvenix.client.freight.business.mine.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvenix.client.freight.R;

/**
 * @Description: 车型
 */
public class CarView extends LinearLayout implements Checkable {

    private TextView mDesc;
    private ImageView mIv;
    /**
     * Holds the checked state that isChecked() reports; it changes only through setChecked and
     * toggle.
     */
    boolean isChecked;

    public CarView(Context context) {
        this(context, null);
    }

    public CarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
        this.setBackgroundResource(R.color.universal_text_white);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // With attachToRoot set to true the inflated children are added to this view, and v is
        // this view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.widget_list_car_item, this, true);
        mDesc = (TextView) v.findViewById(R.id.tv_desc);
        mIv = (ImageView) v.findViewById(R.id.iv_check);
    }

    public void setDesc(String desc) {
        mDesc.setText(desc);
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
        if (checked) {
            mIv.setVisibility(VISIBLE);
        }else {
            mIv.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void toggle() {
        // Flips the flag, then runs the same visibility rule as setChecked.
        isChecked = isChecked ? false : true;
        if (isChecked) {
            mIv.setVisibility(VISIBLE);
        }else {
            mIv.setVisibility(INVISIBLE);
        }
    }
}
