/*
 * Connects MineFragment's view fields to views found by id in the given source, and sends clicks
 * on the avatar, wallet and points views to the fragment's single onClick. bind looks up each
 * required view, casts it into the matching field and, for the three clickable views, attaches a
 * debouncing listener that calls onClick. unbind nulls the six fields so the fragment holds no
 * view references after teardown. bind must run before the fragment reads any of these fields.
 */
package com.garvenix.client.freight.base.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.CircleImageView;

public class MineFragment$$ViewBinder<T extends com.garvenix.client.freight.base.view.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error that findRequiredView raises when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_header, "field 'mIvHead' and method 'onClick'");
    target.mIvHead = finder.castView(view, R.id.iv_header, "field 'mIvHead'");
    // All three listeners call the same onClick, which tells the views apart by id. The debouncing
    // base ignores a rapid repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.tv_wallet, "field 'mTvWallet' and method 'onClick'");
    target.mTvWallet = finder.castView(view, R.id.tv_wallet, "field 'mTvWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'mTvIntegral' and method 'onClick'");
    target.mTvIntegral = finder.castView(view, R.id.tv_integral, "field 'mTvIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.recyclerView = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTip = null;
    target.mTvWallet = null;
    target.mTvIntegral = null;
  }
}
