/*
 * Keeps all navigation inside the activity's WebView and watches for the payment-success path.
 * When a URL containing that path is seen, it returns "success" under "pay_result" and finishes
 * the activity. After each page finishes, it copies the page title into pageTitle and posts
 * message 1001 to the activity's handler.
 */
package com.zenvonex.official.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    AppWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //支付成功
        if (url.contains("/appointment/paySuccess")) {
            // Sets the result and finishes, but the load below still runs for this URL.
            Intent intent = new Intent();
            intent.putExtra("pay_result", "success");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        // Loading the URL in this view and returning true keeps every link inside this WebView
        // instead of handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        //标题
        activity.pageTitle = view.getTitle();
        // WebViewActivity.handleMessage answers 1001 by dismissing the progress dialog shown
        // before loading.
        activity.handler.sendEmptyMessage(1001);
    }
}
