/*
 * Lets a fragment pass a Bundle up to its host; BaseActivity implements it as a no-op.
 */
package com.garvenix.client.freight.base;

import android.os.Bundle;

/**
 * Fragment 回调 Activity
 */
public interface FragmentCallBack {
    void callbackFun1(Bundle args);
}
