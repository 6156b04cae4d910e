/*
 * Drives navigation and titles for the AdvertH5Activity page. A tapped link loads inside the same
 * WebView, and each page start records its URL on the activity. Each page finish sends message
 * 1001 to the activity handler. While the activity has no title yet, it also takes the title from
 * the page and schedules a second, delayed read through TitleDelayTask.
 */
package com.zenvonex.official.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;

/**
 * webViewClient for webView
 */
class AdvertWebViewClient extends WebViewClient {

    AdvertWebViewClient(AdvertH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean flag = false;
        // Only a tap on a plain link (SRC_ANCHOR_TYPE) is loaded here and reported as handled;
        // redirects and other loads return false and are left to the WebView's own handling.
        WebView.HitTestResult htr = view.getHitTestResult();
        int type = htr.getType();
        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            view.loadUrl(url);
            // 返回值是true的时候控制去WebView打开，为false调用系统浏览器，如果是终端自身处理跳转用true
            flag = true;
        }
        return flag;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.pageUrl = url;//记下当前页面地址，JS桥据此判断是否返回token
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // 证书错误时取消加载
        super.onReceivedSslError(view, handler, error);
    }

    // Notify the host application that a page has finished loading.
    // This method is called only for main frame.
    // When onPageFinished() is called, the rendering picture may not be
    // updated yet。
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.handler.sendEmptyMessage(1001);
        // This block runs only while the activity title is empty, so once a title is stored, later
        // pages do not replace it here; titles containing "com" are stored but not shown in the
        // title bar.
        if (StringUtils.isEmpty(activity.title)) {
            activity.title = view.getTitle();
            if (!StringUtils.isEmpty(activity.title) && !activity.title.contains("com")) {
                activity.titleBar.setTitle(activity.title);
            }

            LogUtils.e(activity.title);
            new Thread(new TitleDelayTask(this, view)).start();
        }
    }

    final AdvertH5Activity activity;
}
