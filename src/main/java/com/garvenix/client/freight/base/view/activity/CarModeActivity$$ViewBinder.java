/*
 * Binds CarModeActivity's mRecyclerView to the view with id recycler when bound, and clears the
 * field on unbind.
 */
package com.garvenix.client.freight.base.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class CarModeActivity$$ViewBinder<T extends CarModeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing; the description string names the field
        // in that error.
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    }

    @Override public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
