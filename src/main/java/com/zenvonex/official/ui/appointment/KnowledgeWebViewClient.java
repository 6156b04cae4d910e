/*
 * Keeps link navigation inside the KnowledgeActivity WebView. It closes the activity's progress
 * dialog when a page finishes loading or fails to load.
 */
package com.zenvonex.official.ui.appointment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 知识页面的WebViewClient：链接在本页面打开，页面加载结束（或出错）时关闭进度框
 */
class KnowledgeWebViewClient extends WebViewClient {

	final KnowledgeActivity activity;

	KnowledgeWebViewClient(KnowledgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells WebView the URL is handled, since loadUrl has already started
		// loading it in this view.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.dismissDialog();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.dismissDialog();
	}
}
