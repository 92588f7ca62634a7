/*
 * Shows a full-screen popup with one InvitDetailBean's nick, mobile and create time above a list
 * that PopWindowAdapter fills from an InvitDialogComListApi request for userId. The constructor
 * inflates adapter_popwindow, binds its views in initView, then fills the header and sends the
 * request in initData. It then builds the PopupWindow and the list adapter, and respDetailListener
 * later appends the returned rows to the shared list. Callers open the popup with showAsDropDown
 * and close it with dissmiss or the close icon; either way onDismiss hands mAllchoiceLayout back
 * to the hosting InvitationRecordActivity.
 */
package com.garvenix.client.freight.invitation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.invitation.adapter.PopWindowAdapter;
import com.garvenix.client.freight.invitation.api.InvitDialogComListApi;
import com.garvenix.client.freight.invitation.model.InvitDetailBean;
import com.garvenix.client.freight.invitation.model.InvitDetailListBean;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;

public class BabyPopWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private ImageView mIconDiss;
    private TextView mInviterName;
    private TextView mInviterPhone;
    private TextView mTextTime;
    private View view;
    private PopupWindow popupWindow;
    private PopWindowAdapter adapter;
    /**
     * Rows the adapter draws; respDetailListener only appends to this list and nothing here clears
     * it, so rows accumulate for the life of the popup.
     */
    private List<InvitDetailBean> list;
    private ListViewForScrollView listView;
    private Context context;
    private LinearLayout mAllchoiceLayout;
    private String userId;
    private InvitDetailBean invitDetailBean;

    /**
     * Touches the rows only when HandleCode.requestSuccess() holds and the response carries a
     * list; a null response or list leaves the popup showing just its header.
     */
    Response.Listener<InvitDetailListBean> respDetailListener = new Response.Listener<InvitDetailListBean>() {

        @Override
        public void onResponse(InvitDetailListBean response) {
            if (HandleCode.requestSuccess()) {
                if (response != null && response.getList() != null) {

                    list.addAll(response.getList());
                    adapter.notifyDataSetChanged();
                }
            }

        }
    };

    /**
     * On failure it dismisses the progress dialog tied to context through UtilMethod and logs the
     * message; the list stays as it was.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            UtilMethod.dismissProgressDialog(context);
            LogUtils.i("error.getMessage(): " + error.getMessage());
        }
    };


    /**
     * context must be an InvitationRecordActivity, because onDismiss casts it to one;
     * allchoiceLayout is used only to pass back to that activity when the popup closes.
     */
    public BabyPopWindow(Context context, LinearLayout allchoiceLayout, InvitDetailBean invitDetailBean, String userId) {
        this.context = context;
        this.mAllchoiceLayout = allchoiceLayout;
        this.userId = userId;
        this.invitDetailBean = invitDetailBean;
        // Inflated with a null parent, so the root's layout params are not applied; the
        // PopupWindow below sets the size instead.
        view = LayoutInflater.from(context).inflate(R.layout.adapter_popwindow, null);
        initView();
        initData();
        // Created not focusable; showAsDropDown turns focus on only after the window is on screen.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);//界面全屏
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);//进出动画
        // A fully transparent background, so only the inflated layout's own drawing is visible
        // around the content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOnDismissListener(this);
        // respDetailListener writes into list and adapter, so both must exist before a response is
        // delivered. They are assigned here, after initData() has already sent the request.
        list = new ArrayList<InvitDetailBean>();
        adapter = new PopWindowAdapter(context, list);
        listView.setAdapter(adapter);
    }

    private void initView() {
        mInviterName = (TextView) view.findViewById(R.id.inviter);
        mInviterPhone = (TextView) view.findViewById(R.id.inviter_phone);
        mTextTime = (TextView) view.findViewById(R.id.text_time);
        mIconDiss = (ImageView) view.findViewById(R.id.icon_diss);
        mIconDiss.setOnClickListener(this);
        listView = (ListViewForScrollView) view.findViewById(R.id.recycler_procedure);

    }


    private void initData() {
        mInviterName.setText(invitDetailBean.getNick());
        mInviterPhone.setText(StringUtils.makePwd(invitDetailBean.getMobile(), 3, 7));

        mTextTime.setText(invitDetailBean.getCreate_time());
        InvitDialogComListApi api = new InvitDialogComListApi(new InvitDialogComListApi.InvitDialogComListParams(userId, "", "2"), respDetailListener, errorListener);
        RequestManager.getInstance().call(api);
    }

    /**
     * Despite the name, this places the popup with showAtLocation at the left of parent's window,
     * offset by dx and dy. Focus and outside touch are set after showing, and update() applies
     * those changes to the window already on screen.
     */
    public void showAsDropDown(View parent, int dx, int dy) {


        popupWindow.showAtLocation(parent, Gravity.LEFT, dx, dy);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec of size 0 on both axes, so the result is the
     * content's preferred height, not the full-screen height the window was given.
     */
    public int getPopupWindowHeight() {
        popupWindow.getContentView().measure(0, 0);
        return popupWindow.getContentView().getMeasuredHeight();
    }


    @Override
    public void onClick(View v) {

        // Only the close icon is registered with this listener in initView; any other id falls
        // through and does nothing.
        switch (v.getId()) {

            case R.id.icon_diss:
                dissmiss();

                break;
        }

    }


    /**
     * Runs on every dismissal, whether from dissmiss, the close icon or an outside touch, and has
     * the activity call setBackgroundBlack on mAllchoiceLayout with 1.
     */
    @Override
    public void onDismiss() {
        ((InvitationRecordActivity)context).setBackgroundBlack(mAllchoiceLayout, 1);
    }
}
