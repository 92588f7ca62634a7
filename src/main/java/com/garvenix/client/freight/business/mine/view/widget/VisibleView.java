/*
 * An ImageView that implements Checkable by swapping between two images. It starts unchecked with
 * the off image.
 */
package com.garvenix.client.freight.business.mine.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.garvenix.client.freight.R;

/**
 * 密码显示开关：选中（明文）和未选中（密文）各显示一张图
 */
public class VisibleView extends ImageView implements Checkable {

    private boolean isChecked;

    public VisibleView(Context context) {
        this(context, null);
    }

    public VisibleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.mipmap.pwd_visible_off);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // The flag and the image change together here, and toggle goes through this method so they
        // cannot drift apart.
        isChecked = checked;
        setImageResource(checked ? R.mipmap.pwd_visible_on : R.mipmap.pwd_visible_off);
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }
}
