/*
 * On bind, finds the RecyclerView with id recycler and assigns it to the fragment's mRvBot;
 * findRequiredView fails if that view is absent. On unbind, clears the field.
 */
package com.garvenix.client.freight.business.message.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class MessageLeftFragment$$ViewBinder<T extends MessageLeftFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRvBot'");
        target.mRvBot = finder.castView(view, R.id.recycler, "field 'mRvBot'");
    }

    @Override
    public void unbind(T target) {
        target.mRvBot = null;
    }
}
