/*
 * Stand-in for FlycoDialog's DialogMenuItem (FlycoDialog is not served by Maven Central).
 * mResId is kept for the caller (TixianActivity uses it as a marker); no icon is drawn.
 */
package com.flyco.dialog.entity;

public class DialogMenuItem {
    public String mOperName;
    public int mResId;

    public DialogMenuItem(String operName, int resId) {
        mOperName = operName;
        mResId = resId;
    }
}
