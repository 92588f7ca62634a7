/*
 * Shows an activity page in a web view. The page address comes from the intent's "url" extra, or
 * from the default host plus the user id when that extra is empty. Navigations whose URL contains
 * "backClick" close the screen instead of loading.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.view.widget.ProgressWebView;

/**
 * 描述: 活动、邀请
 */
@SuppressLint("JavascriptInterface")
public class HdActivity extends BaseActivity  {

    @Bind(R.id.webview) ProgressWebView webview;

    String url;
    @Override
    public int getLayoutId() {
        return R.layout.activity_active_invite;
    }

    @Override
    public void initParams() {
        // This is null when the intent carries no "url" extra, and onCreate then falls back to the
        // default page.
        url=getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        initToolbar("活动");
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // webview must already be bound when super.onCreate returns, because every line below uses
        // it.
        super.onCreate(savedInstanceState);

        //支持js
        webview.getSettings().setJavaScriptEnabled(true);
        //自动打开新窗口
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //新窗口在本页打开(没有 onCreateWindow 时多窗口的链接无反应)
        webview.getSettings().setSupportMultipleWindows(false);
        webview.setWebChromeClient(new WebChromeClient());

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing "backClick" closes the activity, and returning true stops the
                // web view from loading it. Returning false lets other links load in place.
                if(url.contains("backClick")){
                    finish();
                    return true;
                }else {
                    return false;
                }
            }
        });
        if(StringUtils.isNotEmpty(url)){
            webview.loadUrl(url);
        }else {
            // For user id 42 this gives the default host followed by "active.html?userid=42".
            url= ApiUrl.getDefaultHost() + "active.html?userid="+ UniApplication.getInstance().getUserInfo().getUserId();
            webview.loadUrl(url);
        }

    }
}
