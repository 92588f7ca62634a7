/*
 * Popup that fetches one record by Id and shows its progress as a timeline of up to three steps.
 * The constructor inflates the layout, looks up the views, sends the detail request and then wraps
 * the view in a PopupWindow, so the answer fills views that already exist. initDatas chooses which
 * steps, texts and colours appear from the record's state string. Callers show the popup with
 * showAsDropDown and close it through the close icon or dissmiss; every dismissal calls
 * InvitationRecordActivity to reset the background of mAllchoiceLayout.
 */
package com.garvenix.client.freight.invitation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.garvenix.client.freight.invitation.api.InvitDialogComListApi;
import com.garvenix.client.freight.invitation.model.InvitDetailBean;
import com.garvenix.client.freight.invitation.model.InvitDetailListBean;
import com.garvenix.client.freight.utils.UtilMethod;

public class TiXianPopWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private PopupWindow popupWindow;
    private View view;
    private TextView mInviterName, mInviterPhone;
    private ImageView mIconDiss;
    private TextView text_position_2;
    private TextView text_position_3;
    private TextView text_type_2;
    private TextView text_type_3;
    private TextView text_time_1;
    private TextView text_time_2;
    private TextView text_time_3;
    private ImageView image_vertical_line_1;
    private ImageView image_vertical_line_2;
    /**
     * Must be an InvitationRecordActivity, because onDismiss casts it; it also supplies the
     * colours used in initDatas.
     */
    private Context context;
    private LinearLayout mAllchoiceLayout;
    /**
     * Sent as the second request parameter to select the record shown.
     */
    private String Id;

    public TiXianPopWindow(Context context, LinearLayout mAllchoiceLayout, String Id) {
        this.context = context;
        this.mAllchoiceLayout = mAllchoiceLayout;
        this.Id = Id;
        // Inflated with a null parent, so the size comes from the PopupWindow built below.
        view = LayoutInflater.from(context).inflate(
                R.layout.adapter_tixianpopwindow, null);
        // initView runs first so the views exist before any answer to the request from initData
        // reaches initDatas.
        initView();
        initData();
        // Full width and content height; focusable is false here and switched on in
        // showAsDropDown.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(this);
    }

    private void initView() {
        mInviterName = (TextView) view.findViewById(R.id.inviter);
        mInviterPhone = (TextView) view.findViewById(R.id.inviter_phone);
        text_position_2 = (TextView) view.findViewById(R.id.text_position_2);
        text_position_3 = (TextView) view.findViewById(R.id.text_position_3);
        text_type_2 = (TextView) view.findViewById(R.id.text_type_2);
        text_type_3 = (TextView) view.findViewById(R.id.text_type_3);
        text_time_1 = (TextView) view.findViewById(R.id.text_time_1);
        text_time_2 = (TextView) view.findViewById(R.id.text_time_2);
        text_time_3 = (TextView) view.findViewById(R.id.text_time_3);
        image_vertical_line_1 = (ImageView) view.findViewById(R.id.image_vertical_line_1);
        image_vertical_line_2 = (ImageView) view.findViewById(R.id.image_vertical_line_2);
        mIconDiss = (ImageView) view.findViewById(R.id.icon_diss);
        mIconDiss.setOnClickListener(this);
    }

    private void initData() {
        // Parameters are an empty string, Id and "1"; the request is sent once, from the
        // constructor.
        InvitDialogComListApi api = new InvitDialogComListApi(new InvitDialogComListApi.InvitDialogComListParams("", Id, "1"),
                respDetailListener, errorListener);
        RequestManager.getInstance().call(api);
    }

    /**
     * Fills the views only for a successful answer with non-null data; otherwise the layout's
     * default texts remain.
     */
    Response.Listener<InvitDetailListBean> respDetailListener = new Response.Listener<InvitDetailListBean>() {
        @Override
        public void onResponse(InvitDetailListBean response) {
            if (HandleCode.requestSuccess()) {
                if (response != null && response.getData() != null) {
                    initDatas(response.getData());
                }
            }
        }
    };

    /**
     * On failure the popup keeps its default texts; only the progress dialog is closed and the
     * message logged.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            UtilMethod.dismissProgressDialog(context);
            LogUtils.i("error.getMessage(): " + error.getMessage());
        }
    };

    /**
     * Step 1 always shows s_time. States "1" and "6" mark step 2 with the news3 background, error
     * colour and c_memo reason, and hide step 3. State "2" shows step 2's time and hides step 3.
     * States "3", "4" and "5" fill step 3 with a label and w_time. getState() must be non-null,
     * since equals is called on it.
     */
    private void initDatas(InvitDetailBean data) {
        mInviterName.setText(data.getNick());
        mInviterPhone.setText(StringUtils.makePwd(data.getMobile(), 3, 7));
        text_time_1.setText(data.getS_time());
        if (data.getState().equals("1")) {
            text_position_2.setBackgroundResource(R.drawable.coust_button_news3);
            text_type_2.setText("打款失败\n理由：" + data.getC_memo());
            text_type_2.setTextColor(context.getResources().getColor(R.color.universal_text_error));
            text_time_2.setText(data.getC_time());
            text_time_2.setTextColor(context.getResources().getColor(R.color.universal_text_error));
            image_vertical_line_2.setVisibility(View.INVISIBLE);
            text_position_3.setVisibility(View.INVISIBLE);
        } else if (data.getState().equals("2")) {
            text_time_2.setText(data.getC_time());
            text_time_2.setTextColor(context.getResources().getColor(R.color.universal_text_color));
            image_vertical_line_2.setVisibility(View.INVISIBLE);
            text_position_3.setVisibility(View.INVISIBLE);
        } else if (data.getState().equals("3")) {
            text_time_2.setText(data.getC_time());
            text_type_3.setText("提现完成");
            text_time_3.setText(data.getW_time());
        } else if (data.getState().equals("4")) {
            text_time_2.setText(data.getC_time());
            text_type_3.setText("已打款，待到帐");
            text_time_3.setText(data.getW_time());
        } else if (data.getState().equals("5")) {
            text_time_2.setText(data.getC_time());
            text_type_3.setText("已到帐");
            text_time_3.setText(data.getW_time());
        } else if (data.getState().equals("6")) {
            text_position_2.setBackgroundResource(R.drawable.coust_button_news3);
            text_type_2.setText("提现被驳回\n理由：" + data.getC_memo());
            text_type_2.setTextColor(context.getResources().getColor(R.color.universal_text_error));
            text_time_2.setText(data.getC_time());
            text_time_2.setTextColor(context.getResources().getColor(R.color.universal_text_error));
            image_vertical_line_2.setVisibility(View.INVISIBLE);
            text_position_3.setVisibility(View.INVISIBLE);
        } else {
            // Any other state, such as "0", leaves only step 1 and the closing icon visible.
            text_position_2.setVisibility(View.INVISIBLE);
            text_type_2.setVisibility(View.INVISIBLE);
            text_time_2.setVisibility(View.INVISIBLE);
            image_vertical_line_1.setVisibility(View.INVISIBLE);
            image_vertical_line_2.setVisibility(View.INVISIBLE);
            text_position_3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Places the popup with showAtLocation, Gravity.LEFT, at offset x, y in parent's window; focus
     * and outside touch are enabled after showing, and update() applies them to the open window.
     */
    public void showAsDropDown(View parent, int x, int y) {
        popupWindow.showAtLocation(parent, Gravity.LEFT, x, y);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public int getPopupWindowHeight() {
        // measure(0, 0) passes UNSPECIFIED specs, giving the content's natural height even before
        // the popup is shown.
        popupWindow.getContentView().measure(0, 0);
        // 整个界面的高度都是要自己计算的
        return popupWindow.getContentView().getMeasuredHeight();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_diss:
                dissmiss();
                break;

            default:
                break;
        }
    }

    /**
     * Runs on every dismissal, from the icon or an outside touch, and passes mAllchoiceLayout and
     * 1 to setBackgroundBlack.
     */
    @Override
    public void onDismiss() {
        ((InvitationRecordActivity) context).setBackgroundBlack(mAllchoiceLayout, 1);
    }
}
