/*
 * Shows a two-button dialog titled 加价 whose message text is replaced by a centred, number-only
 * input box, and returns what was typed. onCreateView builds the input and gives it the id
 * R.id.et_pay. The show listener set in the constructor finds the input again by that id and
 * raises the soft keyboard. getPrice reads the input's text.
 */
package com.garvenix.client.freight.base.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.NormalDialog;
import com.garvenix.client.core.utils.SystemUtil;
import com.garvenix.client.freight.R;

/**
 * 基于 NormalDialog  的输入框Dialog
 */

public class BaseInputDialog extends NormalDialog {

    EditText       editText;

    public BaseInputDialog(Context context)
    {
        super(context);
        //显示时弹出软键盘
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The lookup by id works only because onCreateView gave the input R.id.et_pay.
                SystemUtil.showSoftKeyboard(getContext(), (EditText) findViewById(R.id.et_pay));
            }
        });
    }

    @Override
    public View onCreateView() {
        super.onCreateView();
        mLlContainer.removeView(mTvContent);

        editText =new EditText(mContext);
        editText.setId(R.id.et_pay);
        editText.setBackgroundResource(R.drawable.universal_input_nor);
        editText.setMaxEms(10);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(SystemUtil.dip2px(mContext,20),SystemUtil.dip2px(mContext,20),SystemUtil.dip2px(mContext,20),SystemUtil.dip2px(mContext,20));
        editText.setLayoutParams(lp);
        // Index 2 places the input after the container's first two children rather than at the
        // end.
        mLlContainer.addView(editText,2);
        return mLlContainer;
    }

    @Override
    public void setUiBeforShow() {
        style(1);
        title("加价");
        btnNum(2);
        btnText("取消","确定");
        btnTextColor(mContext.getResources().getColor(R.color.universal_text_primary),mContext.getResources().getColor(R.color.universal_text_primary));
        titleTextColor(mContext.getResources().getColor(R.color.universal_text_primary));
        titleLineColor(mContext.getResources().getColor(R.color.universal_text_primary));
        super.setUiBeforShow();
    }

    /**
     * Returns the raw text, which is empty when nothing was typed. editText is assigned only in
     * onCreateView, so the view must be created first.
     */
    public String getPrice() {
        return editText.getText().toString();
    }

}
