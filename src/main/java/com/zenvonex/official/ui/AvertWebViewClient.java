package com.zenvonex.official.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * AvertH5Activity的webViewClient：页面链接在WebView内打开，加载完成后关闭等待框
 */
class AvertWebViewClient extends WebViewClient {

    final AvertH5Activity activity;

    AvertWebViewClient(AvertH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebView.HitTestResult htr = view.getHitTestResult();
        if (htr != null && htr.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.handler.sendEmptyMessage(1001);
    }
}
