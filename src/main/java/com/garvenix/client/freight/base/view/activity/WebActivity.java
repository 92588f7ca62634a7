/*
 * Shows a local HTML page chosen by the "type" extra. "pay" and "reg" each get their own page and
 * toolbar title, and any other value gets a default page. The page can call getPrivate through the
 * "javatojs" bridge to fetch the rule text for the same type.
 */
package com.garvenix.client.freight.base.view.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;

public class WebActivity extends BaseActivity {

    @Bind(R.id.webview)
    WebView mWvContent;

    String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initParams() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initView() {
        if ("pay".equals(type)){
            initToolbar(R.string.pay_rule_title);
        } else if ("reg".equals(type)){
            initToolbar(R.string.reg_rule_title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the layout for the soft keyboard and keeps the keyboard hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 设置竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WebSettings webSettings = mWvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as window.javatojs; only methods annotated
        // @JavascriptInterface, here getPrivate, can be called.
        mWvContent.addJavascriptInterface(this, "javatojs");
        if ("pay".equals(type)) {
            mWvContent.loadUrl("file:///android_asset/html/pay.html");
        } else if ("reg".equals(type)) {
            mWvContent.loadUrl("file:///android_asset/html/reg.html");
        } else {
            mWvContent.loadUrl("file:///android_asset/html/private.html");
        }
    }

    @JavascriptInterface
    public String getPrivate() {
        if ("pay".equals(type)) {
            return getResources().getString(R.string.pay_rule);
        } else if ("reg".equals(type)) {
            return getResources().getString(R.string.reg_rule);
        }
        return "";
    }

}
