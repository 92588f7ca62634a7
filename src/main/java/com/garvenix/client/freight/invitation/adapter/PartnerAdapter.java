/*
 * Binds each InvitDetailBean into an adapter_partner row for an invited partner. The row shows the
 * name, the mobile run through StringUtils.makePwd, the truck award and first-single counts, a
 * partner icon for status "2", and a 伯乐奖 tip computed from getFbole() and getTbole(). Type 1 rows
 * open a BabyPopWindow when tapped, placed with the screen height read once in the constructor.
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

public class PartnerAdapter extends RecyclerBaseAdapter<InvitDetailBean> {

    /**
     * Hosting activity; here it is used only for setBackgroundBlack and, in the constructor, for
     * the screen height.
     */
    private InvitationRecordActivity activity;
    private LinearLayout mAllChoiceLayout;

    private List<InvitDetailBean> list;

    private int screenHeight;

    private BabyPopWindow popWindow;

    public PartnerAdapter(InvitationRecordActivity mContext, List<InvitDetailBean> list, LinearLayout mAllChoiceLayout) {
        super(mContext, list);
        this.activity = mContext;
        this.mAllChoiceLayout = mAllChoiceLayout;
        screenHeight = mContext.getmHeightPixels();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_partner;
    }

    @Override
    protected void onBind(BaseRecyclerViewHolder holder, int position, final InvitDetailBean data) {
        holder.setText(R.id.partner_name, data.getNick());
        holder.setText(R.id.partner_phone, StringUtils.makePwd(data.getMobile(), 3, 7));
        holder.setText(R.id.partner_car_number, String.valueOf(data.getTruck_award()));
        holder.setText(R.id.partner_qi_number, String.valueOf(data.getFirst_single()));
        // getStatus() must not be null. Status "2" sets the partner icon; other statuses clear it.
        if (data.getStatus().equals("2")) {
            holder.getImageView(R.id.partner_type).setImageResource(R.mipmap.page_icon_hb);
        } else {
            holder.getImageView(R.id.partner_type).setImageDrawable(null); // 复用的行不留上一个人的图标
        }
        /*伯乐奖: 100 per full group of 3 fbole or 5 tbole, showing the smaller amount*/
        int f = data.getFbole();
        int t = data.getTbole();
        // Integer division drops partial groups: 8 fbole make 2 groups and 200, and 9 tbole make 1
        // group and 100.
        int fm = (f / 3) * 100;
        int tm = (t / 5) * 100;
        // The tip shows only when both counts reach at least one full group; for example, f=7 and
        // t=4 hide it because 4/5 is 0.
        if ((f / 3) >= 1 && (t / 5) >= 1) {
            // Equal group counts fall to the else branch and show tm, which then equals fm; f=4
            // and t=12 give 1 < 2 and show 100.
            if ((f / 3) < (t / 5)) {
                holder.getView(R.id.partner_tip).setVisibility(View.VISIBLE);
                holder.setText(R.id.partner_tip, "伯乐奖" + (fm) + "元");
            } else {
                holder.getView(R.id.partner_tip).setVisibility(View.VISIBLE);
                holder.setText(R.id.partner_tip, "伯乐奖" + (tm) + "元");
            }
        } else {
            // The tip is hidden rather than cleared, so a reused row keeps its old text but does
            // not show it.
            holder.getView(R.id.partner_tip).setVisibility(View.GONE);
        }


        // Only type 1 rows open the popup. The popup is offset by the screen height minus its own
        // height.
        if (data.getType() == 1) {
            holder.getView(R.id.liear_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow = new BabyPopWindow(mContext, mAllChoiceLayout, data, data.getUser_id());
                    // The offset is screenHeight minus the popup's height, as in the other
                    // invitation adapters.
                    popWindow.showAsDropDown(v, 0, screenHeight - popWindow.getPopupWindowHeight());

                    activity.setBackgroundBlack(mAllChoiceLayout, 0);
                }
            });
        } else {
            holder.getView(R.id.liear_view).setOnClickListener(null); // 复用的行不再打开上一个人的弹窗
        }

    }
}
