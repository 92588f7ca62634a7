/*
 * Shows two tabbed pages of comments, each a SupplyCommentListFragment. The titles array sets the
 * page count and the tab labels, getItem maps the page position to a comment kind, and the
 * TabPageIndicator is bound to the same ViewPager.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.business.supply.view.fragment.SupplyCommentListFragment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 评价: 我的评价、收到的评价两页
 */
public class CommentActivity extends BaseActivity {

    @Override
    public void initView() {
        initToolbar(R.string.mine_comment_title);
        // The index order here must match getItem: index 0 is the reply tab and index 1 the
        // received tab.
        final String[] titles = {getString(R.string.comment_tab_reply), getString(R.string.comment_tab_getreply)};
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gets COMMENT_REPLY and every other position gets COMMENT_GETREPLY, so
                // adding a third title would open a second received-comments page.
                return SupplyCommentListFragment.getInstance(position == 0
                        ? SupplyCommentListFragment.COMMENT_REPLY : SupplyCommentListFragment.COMMENT_GETREPLY);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        ((TabPageIndicator) findViewById(R.id.indicator)).setViewPager(pager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_comment;
    }
}
