/*
 * Shows the user's current points, formatted into the shop_integral string, with a placeholder
 * notice.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.widget.TextView;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;

/**
 * 积分商城: 还没有商品接口, 只显示当前积分和筹备提示
 */
public class ShopActivity extends BaseActivity {

    @Override
    public void initView() {
        initToolbar(R.string.mine_shop_title);
        ((TextView) findViewById(R.id.tv_integral)).setText(getString(R.string.shop_integral,
                UniApplication.getInstance().getUserInfo().getIntegral()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }
}
