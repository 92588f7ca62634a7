/*
 * ButterKnife binder for BonusFragment: bind looks up recycler_bonus and text_time in source,
 * casts them into the fragment's package-visible fields and routes clicks on text_time to onClick;
 * unbind sets both fields back to null.
 */
package com.garvenix.client.freight.invitation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class BonusFragment$$ViewBinder<T extends BonusFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_bonus, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_bonus, "field 'mRecyclerView'");
        // findRequiredView fails if fragment_bonus lacks text_time; the debouncing listener drops
        // rapid repeat clicks before calling onClick.
        view = finder.findRequiredView(source, R.id.text_time, "field 'mTextTime' and method 'onClick'");
        target.mTextTime = finder.castView(view, R.id.text_time, "field 'mTextTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mTextTime = null;
    }
}
