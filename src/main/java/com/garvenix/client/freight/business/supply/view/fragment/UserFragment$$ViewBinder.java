/*
 * Looks up UserFragment's five profile views (name, count, head image, rating bar, phone icon) and
 * stores them in its fields; unbind nulls them. A missing id or a mismatched view type fails at
 * bind with an error naming the field. The phone icon's click is wired in
 * UserFragment.initListener, not here.
 */
package com.garvenix.client.freight.business.supply.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.rating, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.rating, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone'");
    target.mIvPhone = finder.castView(view, R.id.iv_phone, "field 'mIvPhone'");
  }

  /**
   * All five fields are cleared, so a later setData or hidePhone call would hit a null field.
   */
  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mTvCount = null;
    target.mIvHead = null;
    target.mRatingBar = null;
    target.mIvPhone = null;
  }
}
