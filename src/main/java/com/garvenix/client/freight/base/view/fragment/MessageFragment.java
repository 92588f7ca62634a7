/*
 * Message tab page: sets the toolbar title and, on each initData call, swaps a fresh
 * MessageLeftFragment into the contentFrame container through the child fragment manager.
 */
package com.garvenix.client.freight.base.view.fragment;

import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseFragment;
import com.garvenix.client.freight.business.message.view.fragment.MessageLeftFragment;

/**
 * 消息页: 消息列表
 */
public class MessageFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView() {
        initToolbar(getString(R.string.host_tab_message));
    }

    @Override
    public void initData() {
        // A new instance replaces whatever list was there, so the list is rebuilt each time.
        ActivityUtils.replaceFragmentInActivity(getChildFragmentManager(), MessageLeftFragment.getInstance(), R.id.contentFrame);
    }

    @Override
    public void initListener() {
    }
}
