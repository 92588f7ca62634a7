/*
 * Marked deprecated; it only supplies the universal_map layout to BaseActivity and adds no
 * behaviour.
 */
package com.garvenix.client.freight.base.view.activity;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;

@Deprecated
public class MapActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.universal_map;
    }

}
