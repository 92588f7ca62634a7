/*
 * Connects the views of a WayBillNewActivity layout to that activity's fields and sends their
 * clicks to its onClick. bind looks up each id in source through the finder, casts the view to the
 * field's type and stores it on target. Four views (btn_submit, btn_pic, tv_local and tv_add) also
 * get a debouncing click listener that passes the clicked view to target.onClick, which tells them
 * apart by view id. unbind clears the fields that bind set, so it pairs with an earlier bind on
 * the same target.
 */
package com.garvenix.client.freight.business.waybill.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvenix.client.freight.R;

 /**
  * Generic over the target type, so a subclass of WayBillNewActivity can use the same binder. It
  * keeps no state of its own; every result is written onto target.
  */
 public class WayBillNewActivity$$ViewBinder<T extends com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not found in source, and the description passed
        // here names the field and method in that error. So every id bound below must exist in the
        // inflated layout, or binding fails on the first missing one.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        // DebouncingOnClickListener drops a click that arrives while an earlier click from any
        // such listener is still waiting for the main thread to re-enable clicks. A quick double
        // tap on submit therefore reaches onClick once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    // The clicked view itself is passed on, so onClick switches on its id to pick
                    // the action.
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_pic, "field 'mBtnPic' and method 'onClick'");
        target.mBtnPic = finder.castView(view, R.id.btn_pic, "field 'mBtnPic'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
        target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
        view = finder.findRequiredView(source, R.id.tv_total_2, "field 'mTvTotal2'");
        target.mTvTotal2 = finder.castView(view, R.id.tv_total_2, "field 'mTvTotal2'");
        view = finder.findRequiredView(source, R.id.tv_local, "field 'mTvLocal' and method 'onClick'");
        target.mTvLocal = finder.castView(view, R.id.tv_local, "field 'mTvLocal'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_total_3, "field 'mTvTotal3'");
        target.mTvTotal3 = finder.castView(view, R.id.tv_total_3, "field 'mTvTotal3'");
        view = finder.findRequiredView(source, R.id.id_urp_tk, "field 'rl_ts'");//提示界面
        target.rl_ts = finder.castView(view, R.id.id_urp_tk, "field 'rl_ts'");
        view = finder.findRequiredView(source, R.id.id_urp_tupian, "field 'iv_tps'");//图片提示旁边的图标
        target.iv_tps = finder.castView(view, R.id.id_urp_tupian, "field 'iv_tps'");
        view = finder.findRequiredView(source, R.id.id_urp_tv_zfcg, "field 'tv_biaoshi'");//支付成功标识
        target.tv_biaoshi = finder.castView(view, R.id.id_urp_tv_zfcg, "field 'tv_biaoshi'");
        view = finder.findRequiredView(source, R.id.id_urp_dywz, "field 'tv_diyi'");//第一为主
        target.tv_diyi = finder.castView(view, R.id.id_urp_dywz, "field 'tv_diyi'");
        view = finder.findRequiredView(source, R.id.id_urp_drwz, "field 'tv_dier'");//第二位主
        target.tv_dier = finder.castView(view, R.id.id_urp_drwz, "field 'tv_dier'");
        view = finder.findRequiredView(source, R.id.id_urp_tv_zbtx, "field 'tv_zbtx'");//再不提醒
        target.tv_zbtx = finder.castView(view, R.id.id_urp_tv_zbtx, "field 'tv_zbtx'");
        view = finder.findRequiredView(source, R.id.id_urp_tv_qwtx, "field 'tv_qwtx'");//去完善提醒
        target.tv_qwtx = finder.castView(view, R.id.id_urp_tv_qwtx, "field 'tv_qwtx'");
        view = finder.findRequiredView(source, R.id.id_urp_iv_haode, "field 'iv_haode'");//点击后的图标
        target.iv_haode = finder.castView(view, R.id.id_urp_iv_haode, "field 'iv_haode'");
        // tv_add has no field, so only its click is wired. Through onClick, that click opens the
        // price input dialog.
        view = finder.findRequiredView(source, R.id.tv_add, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The click listeners set in bind stay on the views and still
        // refer to target.
        target.mBtnSubmit = null;
        target.mBtnPic = null;
        target.mTvStatus = null;
        target.mTvTotal2 = null;
        target.mTvLocal = null;
        target.mRecyclerView = null;
        target.mTvTotal3 = null;
        target.rl_ts = null;//提示界面
        target.iv_tps = null;//图片提示旁边的图标
        target.tv_biaoshi = null;//支付成功标识
        target.tv_diyi = null;//第一为主
        target.tv_dier = null;//第二位主
        target.tv_zbtx = null;//再不提醒
        target.tv_qwtx = null;//去完善提醒
        target.iv_haode = null;//点击后的图标
    }
}
