/*
 * A web view with a thin indeterminate bar along the top, shown when a page starts loading and
 * hidden when it finishes. Every client passed to setWebViewClient is wrapped, so the bar keeps
 * working whichever client is set.
 */
package com.garvenix.client.freight.base.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView。
 * 调用方常会替换 WebChromeClient，所以进度条由 WebViewClient 的页面开始/结束驱动；
 * setWebViewClient 传入的 client 会被包一层，其 shouldOverrideUrlLoading、onPageStarted、onPageFinished 照常回调。
 */
public class ProgressWebView extends WebView {

    private final ProgressBar mProgressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.GONE);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        // This call goes through the override below, so the bar works even when the caller never
        // sets a client.
        setWebViewClient(new WebViewClient());
    }

    @Override
    public void setWebViewClient(final WebViewClient client) {
        // The wrapper forwards only the two URL-override methods and page start and finish; the
        // passed client's other callbacks are not reached through it.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is shown before the wrapped client runs, and hidden the same way on
                // finish.
                mProgressBar.setVisibility(View.VISIBLE);
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
                client.onPageFinished(view, url);
            }
        });
    }
}
