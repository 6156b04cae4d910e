/*
 * Shows a web page from the intent in a configured WebView and closes with a slide-down animation.
 * initData removes default script interfaces, enables JavaScript, tags the user agent, and
 * attaches the clients and the bridge; initListeners loads the url. Script alerts are logged and
 * confirmed without showing a dialog, and both exits end in the overridden finish, which plays the
 * animation.
 */
package com.zenvonex.official.ui.reports;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

/**
 * Shows the page from the "url" extra in a WebView. The close icon or zenvonex.goBack() from page
 * script closes it.
 */
public class TermExplainActivity extends BasicBaseActivity implements View.OnClickListener {

	private WebView webView;
	private ImageView closeButton;
	private String url;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_term_explain;
	}
	
	@Override
	protected void findViews() {
		webView = (WebView) findViewById(R.id.term_explain_web);
		closeButton = (ImageView) findViewById(R.id.term_explain_close_iv);
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "SdCardPath" })
	protected void initData() {
		// Removes three interface names that some platform WebViews register on their own, before
		// any page loads.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.removeJavascriptInterface("accessibility");
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		String ua = webView.getSettings().getUserAgentString();
		// No space is added before the marker. For example, "...Safari/537.36" becomes
		// "...Safari/537.36ikangAndroid/zenvonex".
		webView.getSettings().setUserAgentString(ua + "zenvonexAndroid/zenvonex");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		// LOAD_NO_CACHE makes every load come from the network, even with the app cache enabled.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setWebChromeClient(new JsAlertChromeClient());
		// Exposes JavascriptBridge to page script as "zenvonex". Only its @JavascriptInterface
		// methods can be called.
		webView.addJavascriptInterface(new JavascriptBridge(), "zenvonex");
		webView.setWebViewClient(new TermExplainWebViewClient(this));
		webView.setOnLongClickListener(new ConsumeLongClickListener(this));
		closeButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		url = getIntent().getStringExtra("url");
		// A missing or empty extra loads nothing and shows the get-data-failed toast over a blank
		// page.
		if(!TextUtils.isEmpty(url)){
			webView.loadUrl(url);
		}else{
			ToastUtil.show(this, getString(R.string.pavo_msg_http_error_get_data_failed), Toast.LENGTH_SHORT);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.term_explain_close_iv:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 返回
	 */
	@Override
	public void finish(){
		super.finish();
		// 设置页面切换动画(Activity销毁时的动画)
		overridePendingTransition(R.anim.anim_none, R.anim.anim_top_to_bottom);
	}

	final class JavascriptBridge {
		@JavascriptInterface
		public void goBack() { // 提供给js调用的类返回方法 js中的代码是 zenvonex.goBack()
			finish();
		}
	}
	
	private class JsAlertChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView paramWebView, String url, String message, JsResult result) {
			LogUtils.e("message >>>>> " + message);
			// confirm() closes the alert as if accepted, and returning true stops the WebView from
			// showing its own dialog; the message only reaches the log.
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView paramWebView, String url, String message, JsResult result) {
			// Confirm dialogs keep the default WebChromeClient handling.
			return super.onJsConfirm(paramWebView, url, message, result);
		}
	}

}
