/*
 * Binds each InvitDetailBean into an adapter_driver row for an invited driver: the name, the
 * mobile run through StringUtils.makePwd with 3 and 7, and a status label chosen by getState().
 * Rows whose getType() is 1 open a BabyPopWindow for that driver when tapped, and the popup is
 * placed with the screen height the constructor reads once from the activity. Every other row has
 * its listener removed.
 */
package com.garvenix.client.freight.invitation.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.invitation.BabyPopWindow;
import com.garvenix.client.freight.invitation.InvitationRecordActivity;
import com.garvenix.client.freight.invitation.model.InvitDetailBean;

import java.util.List;

public class DriverAdapter extends RecyclerBaseAdapter<InvitDetailBean> {

    /**
     * Hosting activity, used for colour resources, the screen height and setBackgroundBlack.
     */
    private InvitationRecordActivity mContext;
    private LinearLayout mAllChoiceLayout;
    /**
     * Read once in the constructor from the activity and used for the offset of every popup.
     */
    private int screenHeight;
    /**
     * Replaced by a new popup on each click, so only the latest one is held.
     */
    private BabyPopWindow popWindow;

    /**
     * The list goes only to the base class; this adapter keeps no reference to it and takes each
     * row's bean from onBind.
     */
    public DriverAdapter(InvitationRecordActivity mContext, List<InvitDetailBean> list, LinearLayout mAllChoiceLayout) {
        super(mContext, list);
        this.mContext = mContext;
        this.mAllChoiceLayout = mAllChoiceLayout;
        screenHeight = mContext.getmHeightPixels();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_driver;
    }

    @Override
    protected void onBind(BaseRecyclerViewHolder holder, int position, final InvitDetailBean data) {
        holder.setText(R.id.driver_name, data.getNick());
        holder.setText(R.id.driver_phone, StringUtils.makePwd(data.getMobile(), 3, 7));
        // getState() must not be null. States "3" to "5" also switch to the highlight colour; "1"
        // and "2" set the layout's colour back. Other states clear the label.
        if (data.getState().equals("1")) {
            holder.setText(R.id.driver_type, "已注册")
                    .setTextColor(R.id.driver_type, mContext.getResources().getColor(R.color.universal_text_secondary));
        } else if (data.getState().equals("2")) {
            holder.setText(R.id.driver_type, "已认证")
                    .setTextColor(R.id.driver_type, mContext.getResources().getColor(R.color.universal_text_secondary));
        } else if (data.getState().equals("3")) {
            holder.setText(R.id.driver_type, "首单完成")
                    .setTextColor(R.id.driver_type, mContext.getResources().getColor(R.color.universal_text_color));
        } else if (data.getState().equals("4")) {
            holder.setText(R.id.driver_type, "运单完成")
                    .setTextColor(R.id.driver_type, mContext.getResources().getColor(R.color.universal_text_color));
        } else if (data.getState().equals("5")) {
            holder.setText(R.id.driver_type, "回程车发布完成")
                    .setTextColor(R.id.driver_type, mContext.getResources().getColor(R.color.universal_text_color));
        } else {
            holder.setText(R.id.driver_type, ""); // 复用的行不留上一个人的状态
        }
        // Only type 1 rows open the popup. The popup receives the whole bean and its user id.
        if (data.getType() == 1) {
            holder.getView(R.id.liear_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the bean captured at bind time, not a lookup by list position.
                    popWindow = new BabyPopWindow(mContext, mAllChoiceLayout,data,data.getUser_id());
                    // The vertical offset is screenHeight minus the popup's height; for example,
                    // 1920 minus 600 gives 1320 pixels below the row.
                    popWindow.showAsDropDown(v, 0, screenHeight - popWindow.getPopupWindowHeight());
                    mContext.
                            setBackgroundBlack(mAllChoiceLayout, 0);
                }
            });
        } else {
            holder.getView(R.id.liear_view).setOnClickListener(null); // 复用的行不再打开上一个人的弹窗
        }
    }
}
