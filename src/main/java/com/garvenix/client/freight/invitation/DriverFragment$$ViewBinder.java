/*
 * ButterKnife binder for DriverFragment: bind finds recycler_driver, id_empty_view and text_time
 * in source, stores them in the fragment's package-visible fields and routes clicks on text_time
 * to onClick; unbind nulls all three.
 */
package com.garvenix.client.freight.invitation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

public class DriverFragment$$ViewBinder<T extends DriverFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_driver, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_driver, "field 'mRecyclerView'");
        // Stored without a cast because the field is a plain View; fragment_driver must contain
        // this id or findRequiredView fails.
        view = finder.findRequiredView(source, R.id.id_empty_view, "field 'mEmptyView'");
        target.mEmptyView = view;
        view = finder.findRequiredView(source, R.id.text_time, "field 'mTextTime' and method 'onClick'");
        target.mTextTime = finder.castView(view, R.id.text_time, "field 'mTextTime'");
        // The debouncing listener drops rapid repeat clicks before forwarding to the fragment's
        // onClick.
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
        target.mEmptyView = null;
        target.mTextTime = null;
    }
}
