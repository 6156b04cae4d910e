/*
 * Shows one web page in a WebView, chosen by intent extras. targetUrl is loaded with GET, or with
 * POST when a non-empty postData extra is given. A progress dialog stays up until AppWebViewClient
 * reports the first finished page through message 1001. Back handling treats pages titled as the
 * two payment screens specially: they close at once, returning "cancel" under "pay_result" only
 * when there is no history. Other pages step back through history, then close, optionally
 * returning to HomeActivity. The right title button shares the page title, image and URL.
 */
package com.zenvonex.official.ui.webview;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ShareUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.home.HomeActivity;

import org.apache.http.util.EncodingUtils;

public class WebViewActivity extends BasicBaseActivity {

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                dismissDialog();
                break;
        }
    }

    private WebView webView;
    private String targetUrl;
    private String postData;
    /**
     * Becomes true only when the postData extra is non-empty.
     */
    private boolean usePost = false;

    private String imageUrl;
    /**
     * The value "HomeActivity" makes closePage broadcast and open HomeActivity before finishing;
     * any other value, or none, just finishes.
     */
    private String gotoTarget;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getIntent().getStringExtra("title"));
        leftButton.setVisibility(View.VISIBLE);

        targetUrl = getIntent().getStringExtra("targetUrl");
        LogUtils.e("WebViewActivity >>>>> " + targetUrl);
        postData = getIntent().getStringExtra("postData");
        if (!StringUtils.isEmpty(postData))
            usePost = true;

        imageUrl = getIntent().getStringExtra("img");
        // With no img extra, the share button is hidden.
        if (StringUtils.isEmpty(imageUrl))
            titleBar.getBtnRight().setVisibility(View.GONE);

        gotoTarget = getIntent().getStringExtra("goto");

        // Removes these three named JavaScript interfaces from the WebView before any page loads.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String uaString = webView.getSettings().getUserAgentString();
        // The marker is appended directly to the default user agent with no separator in between.
        webView.getSettings().setUserAgentString(uaString + "zenvonexAndroid/zenvonex");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network even though the app cache is enabled.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // For POST, postData is sent as its UTF-8 bytes as the request body.
        if (!usePost)
            webView.loadUrl(targetUrl);
        else
            webView.postUrl(targetUrl, EncodingUtils.getBytes(postData, "UTF-8"));
        // The clients are attached right after the load call; the progress dialog shown here is
        // closed by onPageFinished through message 1001.
        webView.setWebChromeClient(new AlertChromeClient());
        getProgressDialog().show();
        webView.setWebViewClient(new AppWebViewClient(this));
        webView.setOnLongClickListener(new LongClickBlocker(this));
    }

    /**
     * Confirms each JavaScript alert at once and returns true, so no alert dialog appears; the
     * message is only logged.
     */
    final class AlertChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            LogUtils.e("message >>>>> " + message);
            result.confirm();
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    protected void onLeftClick(View v) {
        // Payment check: the title equals the first payment string, or is contained in the second.
        // An empty title also passes the second test, since every string contains the empty
        // string.
        if (titleBar.getTitle().equals(getString(R.string.payment_zhaohang)) ||
                getString(R.string.payment_ICBC).contains(titleBar.getTitle())) {
            // With history, this finishes without setting a result. Only a page with no history
            // returns "cancel".
            if (webView.canGoBack()) {
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("pay_result", "cancel");
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closePage();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (titleBar.getTitle().equals(getString(R.string.payment_zhaohang)) || getString(R.string.payment_ICBC).contains(titleBar.getTitle())) {
                if (webView.canGoBack()) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("pay_result", "cancel");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closePage();
                }
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes after optionally broadcasting and opening HomeActivity; gotoTarget is null when no
     * "goto" extra was given.
     */
    private void closePage() {
        if (gotoTarget != null && gotoTarget.equals("HomeActivity")) {
            sendBroadcast(new Intent("com.zenvonex.home.back"));
            openActivity(HomeActivity.class);
        }
        finish();
    }

    @Override
    protected void onRightClick(View v) {
        // pageTitle stays null until the first page finishes; targetUrl is passed as both of the
        // last two arguments.
        ShareUtils.showShare(getApplicationContext(), pageTitle, imageUrl, targetUrl, targetUrl);
    }

    /**
     * Package-private so AppWebViewClient can write it in onPageFinished.
     */
    String pageTitle;
}
