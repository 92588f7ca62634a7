/*
 * Builds the two slide-in popups of the "mine" screens: one for recharge and one for withdrawal
 * with a six-column grid. Each method inflates its layout and wires the clickable children to the
 * single listener the caller passes in. It then wraps the view in a full-width, focusable
 * PopupWindow with the shared animation and a white background, and returns it without showing it,
 * so the caller must show it. The withdrawal popup also binds the given adapter to the grid and
 * starts a KeyboardUtil on the same view and the same data list, which sends its events to
 * boardListener.
 */
package com.garvenix.client.freight.business.mine.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garvenix.client.core.utils.KeyboardUtil;
import com.garvenix.client.core.utils.SystemUtil;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.SpaceItemDecoration;
import com.garvenix.client.freight.business.mine.view.adapter.RecyclerKeyboardAdapter;

public class MinePopup {

    /**
     * 充值PopupWindow
     */
    public static PopupWindow makePopupPayOption(Activity context, View.OnClickListener mListener) {

        // The layout is inflated with no parent, so the popup's size comes from the PopupWindow
        // constructor below and not from the layout's root params.
        View vPopupWindow = LayoutInflater.from(context).inflate(R.layout.popup_chongzhi, null, false);
        // All three views share one listener, so the caller tells them apart by view id.
        vPopupWindow.findViewById(R.id.lyt_way).setOnClickListener(mListener);
        vPopupWindow.findViewById(R.id.iv_close).setOnClickListener(mListener);
        vPopupWindow.findViewById(R.id.btn_pay).setOnClickListener(mListener);
        // Width matches the parent and height wraps the content; the final true makes the window
        // focusable from the moment it is created.
        PopupWindow pw = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pw.setContentView(vPopupWindow);
        // 设置弹出窗体的动画效果
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.setFocusable(true);
        // An opaque white background. PopupWindow needs a background drawable
        // for outside touches and the back key to dismiss it on older platform versions.
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        pw.setBackgroundDrawable(dw);
        pw.update();
        // Outside touches together with the background drawable set above let a tap outside the
        // window dismiss it.
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);

        return pw;
    }

    /**
     * 提现PopupWindow
     */
    public static PopupWindow makePopupPayTxOption(Activity context, RecyclerKeyboardAdapter mAdapter, View.OnClickListener mListener, KeyboardUtil.KeyBoardListener boardListener) {

        View vPopupWindow = LayoutInflater.from(context).inflate(R.layout.popup_tixian, null, false);
        // The close and forget views share one listener, which tells them apart by view id.
        vPopupWindow.findViewById(R.id.iv_close).setOnClickListener(mListener);
        vPopupWindow.findViewById(R.id.tv_forget).setOnClickListener(mListener);
        RecyclerView recyclerView = (RecyclerView) vPopupWindow.findViewById(R.id.recycler);

        // The grid lays out six adapter items per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 6);
        // The 4dp gap is turned into pixels for the device density before it is used as item
        // spacing.
        recyclerView.addItemDecoration(new SpaceItemDecoration(SystemUtil.dip2px(context, 4)));

        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // KeyboardUtil gets the popup root and the adapter's own data list, so its changes affect
        // the list the grid shows; the adapter's data must be ready before this call.
        KeyboardUtil keyboard = new KeyboardUtil(vPopupWindow, context, mAdapter.getDatas());
        keyboard.setListener(boardListener);

        PopupWindow pw = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pw.setContentView(vPopupWindow);
        // 设置弹出窗体的动画效果
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        pw.setBackgroundDrawable(dw);
        pw.update();
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);

        return pw;
    }
}
