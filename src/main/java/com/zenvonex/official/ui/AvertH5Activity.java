/*
 * Shows the ad link in a WebView and lets the page call back into the app. onCreate configures the
 * WebView, loads the link and registers JsBridge under the name "zenvonex". It then shows a
 * progress dialog and schedules H5TimeoutTask for 10 s; the 1001 message from that task closes the
 * dialog in onHandleMessage, and the page can close it earlier through dismissH5Dialog. A login
 * request from the page sets needReload, so onResume reloads the page once on return. The back key
 * and the back button both go through goHome, and the right title button shares the link with
 * OnekeyShare.
 */
package com.zenvonex.official.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.BaseUrl;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.ui.login.LoginActivity;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;

/**
 * 广告H5页面
 */
public class AvertH5Activity extends BaseActivity
{
    //广告网页
    private WebView webView;
    // 广告链接
    String avertEvent;
    //广告标题
    String shareTitle;
    //图片路径
    String imageUrl;

    //超时任务
    private Runnable timeoutTask;

    //登录返回后是否刷新页面
    private boolean needReload = false;

    @Override
    protected void onHandleMessage(Message msg)
    {
        super.onHandleMessage(msg);
        switch (msg.what)
        {
            case 1001:
                //关闭等待框
                dismissDialog();
                handler.removeCallbacks(timeoutTask);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avert_h5;
    }

    @Override
    //初始化控件
    protected void initViews()
    {
        webView = (WebView)findViewById(R.id.avert_h5_wv);
    }

    @Override
    protected void initListeners() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        avertEvent = getIntent().getStringExtra("avertEvent");
        imageUrl = getIntent().getStringExtra("img");
        //分享图url的验证
        if (StringUtil.isEmpty(imageUrl)) {
            // share() sends imageUrl as the picture, so the right (share) button is hidden when it
            // is empty.
            titleBar.getBtnRight().setVisibility(View.GONE);
        }

        // Removes any objects registered under these names so they are not exposed to the page's
        // JavaScript.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        webView.getSettings().setSavePassword(false);


        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.loadUrl(avertEvent);
        //WEBVIEW中的alert处理
        webView.setWebChromeClient(new AlertChromeClient());
        //让JS可以和Android交互
        webView.addJavascriptInterface(new JsBridge(), "zenvonex");
        getProgressDialog().show();
        //提交WEB事件处理
        webView.setWebViewClient(new AvertWebViewClient(AvertH5Activity.this));

        //屏蔽webview长按
        webView.setOnLongClickListener(new NoOpLongClickListener(this));
        timeoutTask = new H5TimeoutTask(this);
        handler.postDelayed(timeoutTask, 10000L);
    }

    /**
     * 标题初始化
     */
    private void initTitleBar()
    {
        leftButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    protected void onBackClick(View view)
    {
        goHome();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            goHome();
            // Returning true consumes the back key, so only goHome runs and the default back
            // handling does not.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 去首页
     */
    private void goHome()
    {
        sendBroadcast(new Intent("com.zenvonex.offical.home.back"));
        gotoActivity(HomeActivity.class);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needReload is set only by clickOnAndroidLogin, so the page reloads once after the user
        // comes back from LoginActivity.
        if (needReload) {
            webView.reload();
            needReload = false;
        }
    }

    /**
     * JS接口类，用于H5页面调用本地native方法
     */
    final class JsBridge {
        /**
         * Lets ProductClickTask reach the outer activity through the bridge.
         */
        final AvertH5Activity avertActivity = AvertH5Activity.this;

        @JavascriptInterface
        public void clickOnAndroidProduct(int type, String productCode, double productPrce)
        {
            // WebView calls bridge methods on a background thread, not the main thread, so the
            // navigation is posted to the activity handler rather than done here.
            handler.post(new ProductClickTask(this, productCode, productPrce, type));
        }

        @JavascriptInterface
        public String clickOnAndroidLogin() {

            gotoActivity(LoginActivity.class);

            // Set after login is started so that onResume reloads the page when the user returns.
            needReload = true;
            return "";
        }

        /**
         * 获取用户信息（只给App自己的H5页面）
         */
        @JavascriptInterface
        public String clickOnAndroidGetUserInfo() {
            String mobile = "";
            // The page gets the mobile number only when a user is logged in and the link this
            // activity was opened with (avertEvent, not the page currently shown) passes
            // isAppPage; otherwise it gets "".
            if(UserManager.isLogin(getApplicationContext()) && isAppPage(avertEvent)){
                mobile = UserManager.getAccount(getApplicationContext()).mobile;
            }
            return mobile;
        }

        /**
         * 关闭对话框
         */
        @JavascriptInterface
        public void dismissH5Dialog() {

            dismissDialog();
        }

    }

    /**
     * 地址是否为App自己的H5页面：协议、主机和端口与当前环境的H5地址（imUrl）相同
     */
    private static boolean isAppPage(String pageUrl) {
        // A null or empty URL never counts as an app page.
        if (StringUtil.isEmpty(pageUrl)) {
            return false;
        }
        UrlProvider.getInstance().getBaseUrl();//创建当前环境的地址表，设置imUrl
        Uri page = Uri.parse(pageUrl);
        Uri app = Uri.parse(BaseUrl.imUrl);
        return TextUtils.equals(page.getScheme(), app.getScheme()) && TextUtils.equals(page.getHost(), app.getHost())
                && page.getPort() == app.getPort();
    }

    final class AlertChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // The alert text is only logged and confirmed at once; returning true means the
            // WebView shows no dialog of its own.
            LeafLogger.error("message >>>>> " + message);
            result.confirm();
            return true;
        }
    }

    /**
     * 分享按钮
     */
    @Override
    protected void onRightClick(View view) {
        share();
    }

    /**
     * 分享
     */
    private void share() {
        OnekeyShare oks = new OnekeyShare();
        // Alipay and AlipayMoments are hidden from the share platform list; the link is used as
        // both the share text and the share URL.
        oks.addHiddenPlatform("Alipay");
        oks.addHiddenPlatform("AlipayMoments");
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareTitle);
        oks.setImageUrl(imageUrl);
        oks.setText(avertEvent);
        oks.setUrl(avertEvent);
        // 启动分享界面
        oks.show(this);
    }

}
