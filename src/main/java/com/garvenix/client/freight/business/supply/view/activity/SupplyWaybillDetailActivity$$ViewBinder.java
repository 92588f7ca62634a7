/*
 * Binds the activity's views for ButterKnife: bind looks up the pager, the tab indicator and the
 * submit button by id, stores them in the target's fields, and sends clicks on the submit and
 * reject buttons to the target's onClick. unbind only nulls the three stored fields; the click
 * listeners stay attached to the views.
 */
package com.garvenix.client.freight.business.supply.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;
import com.viewpagerindicator.TabPageIndicator;

public class SupplyWaybillDetailActivity$$ViewBinder<T extends SupplyWaybillDetailActivity> implements ButterKnife.ViewBinder<T>
{
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails when the id is absent from the source, and the description string
        // names the field or method in that failure message.
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The reject button has no field, so only its click is wired here and unbind has nothing
        // of it to clear.
        view = finder.findRequiredView(source, R.id.btn_reject, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target)
    {
        target.pager = null;
        target.indicator = null;
        target.mBtnSubmit = null;
    }
}
