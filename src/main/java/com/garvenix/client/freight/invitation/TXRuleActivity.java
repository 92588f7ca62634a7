/*
 * Screen that shows the activity_rule layout under a toolbar with a fixed title.
 */
package com.garvenix.client.freight.invitation;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;

public class TXRuleActivity extends BaseActivity {
	@Override
	public void initView() {
		initToolbar("提现规则");
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_rule;
	}
}
