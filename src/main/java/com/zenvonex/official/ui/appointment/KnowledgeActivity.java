/*
 * Shows the page named by the "target_url" intent extra in a WebView, with a progress dialog shown
 * after loading starts; KnowledgeWebViewClient and KnowledgeLongClickListener receive this
 * activity to handle page events and long presses.
 */
package com.zenvonex.official.ui.appointment;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.base.BaseActivity;

public class KnowledgeActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_knowledge;
	}

	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.wvKnowledge);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载知识
		final String url = getIntent().getExtras().getString("target_url");
		webView.removeJavascriptInterface("searchBoxJavaBridge_"); // 解决webview漏洞
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.removeJavascriptInterface("accessibility");
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		// The app cache is enabled, but LOAD_NO_CACHE makes each load go to the network instead of
		// the HTTP cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.loadUrl(url);
		getProgressDialog().show();
		webView.setWebViewClient(new KnowledgeWebViewClient(this));
		webView.setOnLongClickListener(new KnowledgeLongClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView when the activity ends; webView must not be used after this.
		webView.destroy();
	}

}
