/*
 * Three static factories each inflate a popup layout, route its clickable views to the one
 * listener the caller passes, and wrap the view in a full-width, content-height, focusable
 * PopupWindow. Each gets an opaque white background and is marked touchable and outside-touchable,
 * so a touch outside it dismisses it. The caller's listener receives every click from a popup and
 * must tell them apart by view id. No method shows the popup; the caller does that with the
 * returned window.
 */
package com.garvenix.client.freight.business.supply.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.base.view.widget.DividerItemDecoration;

public class SupplyPopup {
    /**
     * Builds a list popup whose rows come entirely from the caller's adapter; only the cancel
     * button is wired to mListener, so row clicks must be handled inside the adapter.
     */
    public static PopupWindow makePopupLQMoreOption(final Context context, final RecyclerBaseAdapter mAdapter, final View.OnClickListener mListener) {
        // Inflating with a null parent drops the layout root's own size params, so the popup's
        // size comes only from the PopupWindow constructor below.
        View vPopupWindow = LayoutInflater.from(context).inflate(R.layout.popup_recycler, null, false);
        vPopupWindow.findViewById(R.id.btn_cancel).setOnClickListener(mListener);

        RecyclerView mRecyclerViewSF = (RecyclerView) vPopupWindow.findViewById(R.id.recycler);
        // The divider orientation is VERTICAL to match the vertical LinearLayoutManager set next;
        // the two must agree or dividers are drawn on the wrong axis.
        mRecyclerViewSF.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        mRecyclerViewSF.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerViewSF.setAdapter(mAdapter);

        // Width fills the parent and height wraps the content. The last argument already makes the
        // popup focusable, which setFocusable sets again.
        PopupWindow pw = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置APP内容的地方为PopupWindow创建的View
        pw.setContentView(vPopupWindow);
        pw.setFocusable(true);
        // A non-null background is what lets outside touches dismiss the popup on older Android
        // versions; 0xFFFFFFFF is opaque white.
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        pw.setBackgroundDrawable(dw);
        // The popup is not showing yet, so the flags set after this call still take effect when it
        // is shown.
        pw.update();
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        return pw;
    }
    /**
     * Builds the payment popup; the pay button, the lyt_way row and the close icon all go to
     * mListener.
     */
    public static PopupWindow makePopupPayOption(final Context context, String cost, final View.OnClickListener mListener) {
        View vPopupWindow = LayoutInflater.from(context).inflate(R.layout.popup_pay, null, false);
        vPopupWindow.findViewById(R.id.btn_pay).setOnClickListener(mListener);
        vPopupWindow.findViewById(R.id.lyt_way).setOnClickListener(mListener);
        vPopupWindow.findViewById(R.id.iv_close).setOnClickListener(mListener);
        TextView tvTotal = (TextView) vPopupWindow.findViewById(R.id.tv_total);
        // The cost string is shown as given, with no formatting: a cost of "12.5" displays as
        // "￥12.5".
        tvTotal.setText("￥"+cost);

        PopupWindow pw = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置APP内容的地方为PopupWindow创建的View
        pw.setContentView(vPopupWindow);
        // Of the three popups, only this one gets an animation style.
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        pw.setBackgroundDrawable(dw);
        pw.update();
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        return pw;
    }

    /**
     * Builds a popup with three option rows (lyt_wx, lyt_zfb, lyt_qb) and a close icon, all sent
     * to the same mListener.
     */
    public static PopupWindow makePopupPayWayOption(final Context context,final View.OnClickListener mListener) {
        View vPopupWindow = LayoutInflater.from(context).inflate(R.layout.popup_payway, null, false);
        vPopupWindow.findViewById(R.id.lyt_wx).setOnClickListener(mListener);
        vPopupWindow.findViewById(R.id.lyt_zfb).setOnClickListener(mListener);
        vPopupWindow.findViewById(R.id.lyt_qb).setOnClickListener(mListener);
        vPopupWindow.findViewById(R.id.iv_close_way).setOnClickListener(mListener);


        PopupWindow pw = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置APP内容的地方为PopupWindow创建的View
        pw.setContentView(vPopupWindow);
        pw.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        pw.setBackgroundDrawable(dw);
        pw.update();
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        return pw;
    }
}
