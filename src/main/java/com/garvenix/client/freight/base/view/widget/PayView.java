/*
 * Inflates a pair of payment checkboxes into this vertical layout and makes them mutually
 * exclusive. type is "wx" or "ali" for the checked box, "" once a box is unchecked, and null
 * before any change. setEnabled passes the state on to both boxes.
 */
package com.garvenix.client.freight.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.garvenix.client.freight.R;

public class PayView extends LinearLayout {

    CheckBox mCbWX;
    CheckBox mCbAlipay;
    String type;

    public PayView(Context context) {
        this(context, null);
    }

    public PayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        View v = LayoutInflater.from(context).inflate(R.layout.include_pay, this, true);
        mCbWX = (CheckBox)v.findViewById(R.id.cb_pay_wx);
        mCbAlipay = (CheckBox)v.findViewById(R.id.cb_pay_alipay);

        mCbWX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The other box is cleared before type is set. If Alipay was checked, its
                    // listener first sets type to "", and this line then overwrites it with "wx",
                    // so the final value matches the box just checked.
                    mCbAlipay.setChecked(false);
                    type = "wx";
                } else {
                    type = "";
                }
            }
        });
        mCbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbWX.setChecked(false);
                    type = "ali";
                } else {
                    type = "";
                }
            }
        });
    }

    /**
     * Returns null if neither box has changed state yet.
     */
    public String getType() {
        return type;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mCbWX.setEnabled(enabled);
        mCbAlipay.setEnabled(enabled);
    }
}
