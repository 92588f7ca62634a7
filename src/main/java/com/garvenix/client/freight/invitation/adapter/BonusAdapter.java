/*
 * Binds each InvitDetailBean of the invitation record screen into an adapter_bonus row and picks
 * one of two layouts for that row by whether the awards code is present. A row with a non-empty
 * awards code is an income entry: it shows a type icon chosen by the code and a "+￥" amount, hides
 * the tip and is made non-clickable. A row with no awards code is a withdrawal entry: it shows a
 * tip chosen by getState(), a "-￥" amount in the pay colour, and a click listener that opens a
 * TiXianPopWindow for that entry's id. The constructor reads the screen height once from the
 * activity, and every popup is placed with it.
 */
package com.garvenix.client.freight.invitation.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.invitation.InvitationRecordActivity;
import com.garvenix.client.freight.invitation.TiXianPopWindow;
import com.garvenix.client.freight.invitation.model.InvitDetailBean;

import java.util.List;

public class BonusAdapter extends RecyclerBaseAdapter<InvitDetailBean> {
    /**
     * Same list that is handed to the base class; the click handler reads the tapped entry's id
     * back out of it.
     */
    List<InvitDetailBean> list;
    /**
     * Hosting activity, kept as its own type so the adapter can read the screen height and call
     * setBackgroundBlack on it; also used for colour resources.
     */
    InvitationRecordActivity mContext;
    /**
     * Pixel height taken from the activity only in the constructor and never refreshed, so each
     * popup uses the value from construction time.
     */
    private int screenHeight;
    /**
     * Holds only the most recently opened popup, because each click replaces it with a new
     * instance.
     */
    private TiXianPopWindow popWindow;
    /**
     * Layout passed both to each popup and to setBackgroundBlack.
     */
    private LinearLayout mAllChoiceLayout;

    public BonusAdapter(InvitationRecordActivity mContext, List<InvitDetailBean> list, LinearLayout mAllChoiceLayout) {
        super(mContext, list);
        this.mContext = mContext;
        this.list = list;
        this.mAllChoiceLayout = mAllChoiceLayout;
        screenHeight = mContext.getmHeightPixels();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_bonus;
    }

    @Override
    protected void onBind(BaseRecyclerViewHolder holder, final int position, final InvitDetailBean data) {

        holder.setText(R.id.bonus_name, data.getNick());
        holder.setText(R.id.bonus_phone, StringUtils.makePwd(data.getMobile(), 3, 7));

        // A null or empty awards code sends the row to the withdrawal branch below. Any other
        // string takes the income branch, including a code outside 1 to 5.
        if (data.getAwards()!=null&&!data.getAwards().equals("")) {
            if (data.getAwards()!=null||!data.getAwards().equals("")) {
                // Income rows turn clickable off and show the icon slot while hiding the tip,
                // which a reused withdrawal row may have left visible.
                holder.getView(R.id.liear_view).setClickable(false);
                holder.getView(R.id.bonus_type).setVisibility(View.VISIBLE);
                holder.getView(R.id.bonus_tip).setVisibility(View.GONE);
                // Codes "1" to "5" each pick an icon and show the amount as income ("+￥"); any
                // other code shows the amount with no icon.
                if (data.getAwards().equals("1")) {
                    holder.getImageView(R.id.bonus_type).setImageResource(R.mipmap.page_icon_sd);
                    holder.setText(R.id.bonus_money, "+￥" + data.getMoney()).setTextColor(R.id.bonus_money, mContext.getResources().getColor(R.color.universal_text_primary));
                } else if (data.getAwards().equals("2")) {
                    holder.getImageView(R.id.bonus_type).setImageResource(R.mipmap.page_icon_hc);
                    holder.setText(R.id.bonus_money, "+￥" + data.getMoney()).setTextColor(R.id.bonus_money, mContext.getResources().getColor(R.color.universal_text_primary));
                } else if (data.getAwards().equals("3")) {
                    holder.getImageView(R.id.bonus_type).setImageResource(R.mipmap.page_icon_bl);
                    holder.setText(R.id.bonus_money, "+￥" + data.getMoney()).setTextColor(R.id.bonus_money, mContext.getResources().getColor(R.color.universal_text_primary));
                } else if (data.getAwards().equals("4")) {
                    holder.getImageView(R.id.bonus_type).setImageResource(R.mipmap.page_icon_yj);
                    holder.setText(R.id.bonus_money, "+￥" + data.getMoney()).setTextColor(R.id.bonus_money, mContext.getResources().getColor(R.color.universal_text_primary));
                }else if (data.getAwards().equals("5")){
                    holder.getImageView(R.id.bonus_type).setImageResource(R.mipmap.gongzi);
                    holder.setText(R.id.bonus_money, "+￥" + data.getMoney()).setTextColor(R.id.bonus_money, mContext.getResources().getColor(R.color.universal_text_primary));
                } else {
                    // 复用的行不留上一条的图标和金额
                    holder.getImageView(R.id.bonus_type).setImageDrawable(null);
                    holder.setText(R.id.bonus_money, "+￥" + data.getMoney()).setTextColor(R.id.bonus_money, mContext.getResources().getColor(R.color.universal_text_primary));
                }
            }
        } else {
            // Withdrawal rows swap visibility the other way: the tip shows and the icon slot
            // hides.
            holder.getView(R.id.bonus_tip).setVisibility(View.VISIBLE);
            holder.getView(R.id.bonus_type).setVisibility(View.GONE);
            // getState() must be non-null here, since equals is called on it. State "3" has no
            // case, so it falls through to the placeholder together with every other unlisted
            // state.
            if (data.getState().equals("1")) {
                // For states "1" and "6" the memo is appended only when it is non-null and
                // non-empty; otherwise the shorter text stands alone.
                if (data.getMemo()!=null&&!data.getMemo().equals("")) {
                    holder.setText(R.id.bonus_tip, "提交失败 理由"+data.getMemo());
                }else {
                    holder.setText(R.id.bonus_tip, "提交失败");
                }
                holder.setText(R.id.bonus_money, "-￥" + data.getMoney()).setTextColor(R.id.bonus_money, mContext.getResources().getColor(R.color.common_text_pay));
            } else if (data.getState().equals("2")) {
                holder.setText(R.id.bonus_tip, "已提交申请，等待人员审核，\n1-3个工作日到账");
                holder.setText(R.id.bonus_money, "-￥" + data.getMoney()).setTextColor(R.id.bonus_money, mContext.getResources().getColor(R.color.common_text_pay));
            } else if (data.getState().equals("4")) {
                holder.setText(R.id.bonus_tip, "已打款待到账");
                holder.setText(R.id.bonus_money, "-￥" + data.getMoney()).setTextColor(R.id.bonus_money, mContext.getResources().getColor(R.color.common_text_pay));
            } else if (data.getState().equals("5")) {
                holder.setText(R.id.bonus_tip, "已到账");
                holder.setText(R.id.bonus_money, "-￥" + data.getMoney()).setTextColor(R.id.bonus_money, mContext.getResources().getColor(R.color.common_text_pay));
            } else if (data.getState().equals("6")) {
                if (data.getMemo()!=null&&!data.getMemo().equals("")) {
                    holder.setText(R.id.bonus_tip, "提现被驳回 理由："+data.getMemo());
                }else {
                    holder.setText(R.id.bonus_tip, "提现被驳回");
                }
                holder.setText(R.id.bonus_money, "-￥" + data.getMoney()).setTextColor(R.id.bonus_money, mContext.getResources().getColor(R.color.common_text_pay));
            } else {
                // Unmatched states put the same placeholder text into both the tip and the amount,
                // so no amount is shown.
                holder.setText(R.id.bonus_tip, "暂无数据");
                holder.setText(R.id.bonus_money, "暂无数据").setTextColor(R.id.bonus_money, mContext.getResources().getColor(R.color.common_text_pay));
            }
            // The listener is set on every withdrawal row, whatever its state.
            holder.getView(R.id.liear_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read from the list at the position captured when this row was
                    // bound, not from data, and is turned into a String for the popup.
                    String id =
                            String.valueOf(list.get(position).getId());
                    popWindow = new TiXianPopWindow(mContext, mAllChoiceLayout, id);
                    // showAsDropDown places the popup below v with a vertical offset of
                    // screenHeight minus the popup's height; for example, 1920 and 600 give an
                    // offset of 1320 pixels.
                    popWindow.showAsDropDown(v, 0, screenHeight - popWindow.getPopupWindowHeight());
                    // Runs after the popup is shown, with the same layout the popup received and
                    // 0.
                    mContext.
                            setBackgroundBlack(mAllChoiceLayout, 0);
                }
            });

        }
    }
}
