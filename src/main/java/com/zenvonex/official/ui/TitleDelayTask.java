/*
 * Sleeps on its own thread so the wait blocks nothing. It then posts the update through
 * runOnUiThread, because WebView calls belong on the UI thread. If the sleep is interrupted, no
 * update is posted.
 */
package com.zenvonex.official.ui;

import android.webkit.WebView;

/**
 * 等待1500毫秒后在主线程重新读取网页标题
 */
class TitleDelayTask implements Runnable {
    final AdvertWebViewClient client;
    final WebView webView;

    TitleDelayTask(AdvertWebViewClient client, WebView webView) {
        this.client = client;
        this.webView = webView;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1500);
            client.activity.runOnUiThread(new TitleUpdateTask(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
