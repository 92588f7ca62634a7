/*
 * Stand-in for FlycoDialog's NormalListDialog (FlycoDialog is not served by Maven Central):
 * a title over a list of DialogMenuItem names. Tapping a row calls the OnOperItemClickL (or closes
 * the dialog when there is none). setData replaces the rows.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;

public class NormalListDialog extends BaseDialog<NormalListDialog> {
    private LinearLayout mLlContainer;
    private TextView mTvTitle;
    private ListView mLv;
    private String mTitle = "提示";
    private final ArrayList<DialogMenuItem> mContents = new ArrayList<>();
    private OnOperItemClickL mOnOperItemClickL;
    private LayoutAnimationController mLac;
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mContents.size();
        }

        @Override
        public Object getItem(int position) {
            return mContents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(mContext);
                tv.setPadding(dp2px(18), dp2px(12), dp2px(18), dp2px(12));
                tv.setTextSize(15);
                tv.setTextColor(Color.parseColor("#303030"));
            }
            // Only mOperName is shown and mResId is never drawn, unlike FlycoDialog's list dialog,
            // which shows it as an icon beside the name.
            tv.setText(mContents.get(position).mOperName);
            return tv;
        }
    };

    public NormalListDialog(Context context, ArrayList<DialogMenuItem> baseItems) {
        super(context);
        mContents.addAll(baseItems);
    }

    @Override
    public View onCreateView() {
        mLlContainer = new LinearLayout(mContext);
        mLlContainer.setOrientation(LinearLayout.VERTICAL);
        mLlContainer.setBackgroundColor(Color.WHITE);
        mTvTitle = new TextView(mContext);
        mTvTitle.setPadding(dp2px(18), dp2px(10), 0, dp2px(10));
        mTvTitle.setTextSize(20);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setBackgroundColor(Color.parseColor("#303030"));
        mLlContainer.addView(mTvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mLv = new ListView(mContext);
        mLv.setCacheColorHint(Color.TRANSPARENT);
        mLlContainer.addView(mLv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                } else {
                    dismiss();
                }
            }
        });
        return mLlContainer;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setText(mTitle);
        mLv.setLayoutAnimation(mLac);
        mAdapter.notifyDataSetChanged();
    }

    public NormalListDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalListDialog layoutAnimation(LayoutAnimationController animation) {
        mLac = animation;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    public void setData(ArrayList<DialogMenuItem> items) {
        mContents.clear();
        mContents.addAll(items);
        mAdapter.notifyDataSetChanged();
    }
}
