/*
 * Makes links that are tapped on the term explanation page load in the same WebView.
 */
package com.zenvonex.official.ui.reports;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 名词解释页面的WebViewClient：页面内的链接仍在本页面的WebView中打开
 */
class TermExplainWebViewClient extends WebViewClient {

	final TermExplainActivity activity;

	TermExplainWebViewClient(TermExplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView that the URL was handled here, after the loadUrl call
		// above.
		return true;
	}
}
