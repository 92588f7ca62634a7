/*
 * Shows a MaterialDialog with its button row hidden from construction onward. onCreateView adds
 * only the content text to the container, with 20 dp padding on each side and centred.
 */
package com.garvenix.client.freight.base.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.MaterialDialog;

/**
 * 基于 MaterialDialog 的无按钮Dialog
 */

public class BaseMyDialog extends MaterialDialog {
      public BaseMyDialog(Context context) {
          super(context);
          mLlBtns.setVisibility(View.GONE);
      }

      @Override
      public View onCreateView() {
          mTvContent.setPadding(dp2px(20),dp2px(20),dp2px(20),dp2px(20));
          mTvContent.setGravity(Gravity.CENTER);
          mTvContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT));
          // Only the content is added, so no title or buttons appear.
          mLlContainer.addView(mTvContent);
          return mLlContainer;
      }
}
