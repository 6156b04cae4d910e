/*
 * Shows the page whose address comes in the "url" intent extra inside a WebView. All setup happens
 * in initListeners. It removes three named JavaScript interfaces, turns off password saving,
 * form-data saving and file access, and enables JavaScript and automatic image loading. It also
 * appends a marker to the user agent and sets LOAD_NO_CACHE, so content is fetched from the
 * network rather than the cache, before loading the URL.
 */
package com.zenvonex.official.ui.push;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;

public class WebUrlActivity extends BasicBaseActivity  {

    private WebView webView;
    String url;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_url;
    }

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.wvKnowledge);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        url = getIntent().getStringExtra("url");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        webView.getSettings().setSavePassword(false);
        webView.getSettings()
                .setJavaScriptCanOpenWindowsAutomatically(true);
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + "exampleAndroid/example");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.loadUrl(url);
    }
}
