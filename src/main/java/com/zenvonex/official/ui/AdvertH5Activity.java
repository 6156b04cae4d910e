/*
 * Hosts a WebView that loads the address from the "avertEvent" extra. It exposes a JavaScript
 * bridge named "zenvonex" through which the page can open native screens, send broadcasts, log
 * analytics events, share, or ask for the user's token. Bridge actions that need a signed-in user
 * start the login screen and record pendingLogin, pendingAction and pendingFrom; onResume replays
 * the recorded action once the user is logged in. The token and session cookie reach web content
 * only for pages whose scheme, host and port match the configured imUrl, checked by isAppPage for
 * both the cookies and the bridge's token call. The back key and the left title button walk the
 * WebView history before closing the page.
 */
package com.zenvonex.official.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ShareUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.appointment.AppointmentServiceListActivity;
import com.zenvonex.official.ui.diagnosistwice.DiagnosisApplyActivity;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.ui.home.SellingFragment;
import com.zenvonex.pavo_register.ui.hospital.HospitalListActivity;
import com.umeng.analytics.MobclickAgent;

public class AdvertH5Activity extends BasicBaseActivity{
    private WebView webView;

    private String url;//广告的URL

    private String imgUrl;//分享的图标的URL
    private int from;//页面来源
    String title;//标题
    private boolean pendingLogin = false;//是不是从登录后返回此页面，需要特殊处理
    /**
     * Codes read in onResume: 1 reloads, 2 resyncs cookies then reloads, 3 opens
     * DiagnosisApplyActivity, and 4 to 6 open AppointmentServiceListActivity with pendingFrom. The
     * value -1 matches no case.
     */
    private int pendingAction = -1;// 标识登录前需要操作的动作
    /**
     * The "from" value handed to AppointmentServiceListActivity after login; when it is -1,
     * onResume opens nothing.
     */
    private int pendingFrom = -1;
    /**
     * It is volatile because bridge methods run on a WebView-owned thread, not the UI thread where
     * the WebViewClient writes it.
     */
    volatile String pageUrl;//当前页面的地址（AdvertWebViewClient开始加载页面时记下），JS桥只向App自己的H5页面返回token
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 1001 only dismisses the dialog; every other code is left to the base-class call
            // above.
            case 1001:
                dismissDialog();
                break;
            default:
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_advert_h5;
    }

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.wvAvertH5);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        leftButton.setVisibility(View.VISIBLE);
        url = getIntent().getStringExtra("avertEvent");
        LogUtils.e("AdvertH5Activity >>>>> " + url);
        imgUrl = getIntent().getStringExtra("img");
        from = getIntent().getIntExtra("from", -1);
        title = getIntent().getStringExtra("title");
        // The right title button triggers onRightClick, which shares, so it is hidden when no
        // share image was passed.
        if (StringUtils.isEmpty(imgUrl)) {
            titleBar.getBtnRight().setVisibility(View.GONE);
        }
        // Only addresses containing one of these three markers get their cookies rewritten before
        // loading; other pages load with whatever the CookieManager already holds.
        if (url.contains("cityActivitiesDetail") || url.contains("invitationActivity") || url.contains("newcomer")) {
            synchronousWebCookies(url);
        }
        if (!StringUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        // 移除安全漏洞
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        //设置不缓存密码
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //添加AndroidUA标识
        String ua = webView.getSettings().getUserAgentString();
        // The suffix is appended to the stock user agent with no separator, so page scripts can
        // find the app marker by searching the UA string.
        webView.getSettings().setUserAgentString(ua + "zenvonexAndroid/" + "zenvonex");
        //支持JS
        webView.getSettings().setJavaScriptEnabled(true);
        //设置可以访问文件
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        /**
         * 缓存模式如下：
         * LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
         * LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
         * LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
         * LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         */
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSaveFormData(false);
        //设置自动加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        // 开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        // 设置允许从网络加载图片
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP subresources, such as images.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //WebView加载web资源开启
        webView.loadUrl(url);
        webView.setWebChromeClient(new AlertChromeClient());
        //添加Ikang_JS的映射对象
        webView.addJavascriptInterface(new JsBridge(), "zenvonex");
        // This dialog is closed by dismissDialog, which is reachable here through the bridge's
        // dismissH5Dialog and through handleMessage code 1001.
        getProgressDialog().show();
        // Per pageUrl's comment, this client records pageUrl. Without it pageUrl stays null,
        // isAppPage returns false, and clickOnAndroidGetUserInfo always returns an empty string.
        webView.setWebViewClient(new AdvertWebViewClient(this));
        webView.setOnLongClickListener(new ConsumeLongClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁WebView
        webView.destroy();
    }

    @Override
    protected void onLeftClick(View v) {
        // 点关闭按钮的时候，考虑 WebView 的返回功能
        if (webView.canGoBack()) {
               webView.goBack();
        } else {
            closePage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean v = false;
        // 按下返回键的时候，要考虑 WebView 的返回功能
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                   webView.goBack();
            } else {
                closePage();
            }
            // Returning true consumes the back key, so the default back handling does not also
            // finish the activity.
            v = true;
        } else {
            v = super.onKeyDown(keyCode, event);
        }
        return v;
    }

    private void closePage() {
        // from is -1 when the intent carried no "from" extra. With any other value the page just
        // finishes and returns to whatever is below it.
        if(from == -1) {//未指定来源时，关闭页面的时候通知HomeActivity并返回首页
            sendBroadcast(new Intent("com.zenvonex.home.back"));
            openActivity(HomeActivity.class);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
            // 网页内登陆
            if (pendingLogin && UserManager.isLogin(this)) {
                switch (pendingAction) {
                    case 1: // 界面刷新
                    case 2: // cookie同步后界面刷新
                        if (!getProgressDialog().isShowing()) {
                            getProgressDialog().show();
                        }
                        // Cases 1 and 2 share the reload. Only 2 rewrites the cookies for url
                        // first, so the reloaded page sees the new token.
                        if (pendingAction == 2) {
                            synchronousWebCookies(url);
                        }
                        webView.reload();
                        break;
                    case 3:
                        openActivity(DiagnosisApplyActivity.class);
                        break;
                    case 4://瓴沃-登录成功后跳转预约界面
                    case 5://疫苗-登录成功后跳转预约界面
                    case 6:
                        if (pendingFrom != -1) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("from", pendingFrom);
                            openActivity(AppointmentServiceListActivity.class, bundle);
                        }
                        break;
                }
                // pendingAction keeps its value; only the flag and pendingFrom are cleared.
                pendingLogin = false;
                pendingFrom = -1;
            }
    }

    @Override
    protected void onRightClick(View v) {
        LogUtils.e("title="+title+",img="+imgUrl);
        // Source 10001 shares through a server lookup that needs a session. Without login it
        // starts login and sets pendingLogin, leaving pendingAction as it was; with login it calls
        // requestShareDetail. Any other source shares title, image and url directly, passing url
        // again as the fourth argument.
        if (from == 10001) {
            if (!UserManager.isLogin(this)) {
                ActivityLauncher.startLoginActivity(this);
                pendingLogin = true;
            }else {
                requestShareDetail();
            }
        } else {
            ShareUtils.showShare(getApplicationContext(), title, imgUrl, url, url);//分享
        }
    }



    final class JsBridge {
        final AdvertH5Activity activity = AdvertH5Activity.this;

        /**
         * H5的方法
         * @return void
         */
        @JavascriptInterface
        public void clickOnAndroidProduct(int item,String junanCode,double price) {
            // Posts the work through handler instead of running it on the bridge's WebView thread.
            handler.post(new ComboNavigationTask(this,junanCode,price,item));
        }
        /** 前往登录界面
         * @return void
         */
        @JavascriptInterface
        public String clickOnAndroidLogin() {
            // Action 2 makes onResume resync cookies before reloading, so the page gets the fresh
            // token after login. The return value is always the empty string.
            pendingAction = 2;
            ActivityLauncher.startLoginActivity(AdvertH5Activity.this);
            pendingLogin = true;

            return "";
        }
        /**
         * 返回用户信息（js方法）
         * 已登录且当前页面是App自己的H5页面时返回token，否则返回空字符串
         * @return String
         */
        @JavascriptInterface
        public String clickOnAndroidGetUserInfo() {
            String userId = "";
            // Reads pageUrl rather than asking the WebView, because WebView methods must be called
            // on the UI thread and this runs on the bridge thread.
            if (UserManager.isLogin(getApplicationContext()) && isAppPage(pageUrl)) {
                userId = UserManager.getAccount(getApplicationContext()).accessToken;
            }
            return userId;
        }
        /**
         * 进入问诊流程
         * @return void
         */
        @JavascriptInterface
        public void clickOnAndroidGoDiagnosis() {
            if (UserManager.isLogin(getApplicationContext())) {
                openActivity(DiagnosisApplyActivity.class);
            } else {
                // Action 3 makes onResume open DiagnosisApplyActivity once login succeeds.
                pendingAction = 3;
                ActivityLauncher.startLoginActivity(AdvertH5Activity.this);
                pendingLogin = true;
            }
        }

        @JavascriptInterface
        public void clickOnAndroidgoTel(String tel) {

            // ACTION_DIAL only fills the dialer with the number; no call is placed and no call
            // permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+tel));
            startActivity(intent);

        }

        @JavascriptInterface
        public void dismissH5Dialog() {
            dismissDialog();
        }
        @JavascriptInterface
        public void activityFinish() {
            finish();
        }
        /**
         * 跳转到瓴沃服务包详情页，并选中瓴沃服务包
         */
        @JavascriptInterface
        public void watsonCard() {
            // Logged in: it opens the appointment list with from 3 at once. Otherwise it stores
            // from 3 with action 4, so onResume opens the same list after login.
            if(UserManager.isLogin(getApplicationContext())) {
                Bundle data = new Bundle();
                data.putInt("from", 3);
                openActivity(AppointmentServiceListActivity.class, data);
            } else {
                pendingFrom = 3;
                pendingAction = 4;
                ActivityLauncher.startLoginActivity(AdvertH5Activity.this);
                pendingLogin = true;
            }
        }

        /**
         * 跳转到首页的瓴沃服务包产品
         */
        @JavascriptInterface
        public void watsonProduct() {
            // Sends the selling broadcast with currentItem 11, then brings up HomeActivity. Every
            // product-jump method below uses this same action string with a different currentItem.
            Intent intent = new Intent();
            intent.setAction("com.zenvonex.official.selling");
            intent.putExtra("currentItem", 11);
            sendBroadcast(intent);
            openActivity(HomeActivity.class);
        }
        /**
         * 跳转到疫苗卡详情页，并选中疫苗卡
         */
        @JavascriptInterface
        public void vaccineCard() {
            // Same flow as watsonCard but with from 2 and action 5.
            if(UserManager.isLogin(getApplicationContext())) {
                Bundle data = new Bundle();
                data.putInt("from", 2);
                openActivity(AppointmentServiceListActivity.class, data);
            } else {
                pendingFrom = 2;
                pendingAction = 5;
                ActivityLauncher.startLoginActivity(AdvertH5Activity.this);
                pendingLogin = true;
            }
        }
        /**
         * 跳转到首页的疫苗卡产品
         */
        @JavascriptInterface
        public void vaccineProduct() {
            Intent intent = new Intent();
            intent.setAction("com.zenvonex.official.selling");
            intent.putExtra("currentItem", 13);
            sendBroadcast(intent);
            openActivity(HomeActivity.class);
        }

        /***跳转到医院列表*/
        @JavascriptInterface
        public void outpatient(){
            openActivity(HospitalListActivity.class);
        }

        /**
         * 跳转到首页的医学健康关怀卡
         */
        @JavascriptInterface
        public void sellingJunan(String JunAnCode) {
            Intent intent = new Intent();
            intent.setAction("com.zenvonex.official.selling");
            // Uses SellingFragment.defaultCategoryType, and JunAnCode is put even when empty,
            // unlike getSellingList.
            intent.putExtra("currentItem", SellingFragment.defaultCategoryType);
            intent.putExtra("JunAnCode",JunAnCode);
            sendBroadcast(intent);
            openActivity(HomeActivity.class);
        }

        @JavascriptInterface
        public void getSellingList(int item,String JunAnCode){
            Intent intent = new Intent();
            intent.setAction("com.zenvonex.official.selling");
            // Maps the page's item code to currentItem: 2 to 0, 3 to 6, 4 to 13, 5 to 14, 6 to 11,
            // and anything else to 5. For example, item 4 sends 13.
            int currentItem= 5;//商品商城
            switch (item){
                case 2://首页的医学健康关怀卡界面
                    currentItem =0;
                    break;
                case 3://瓴沃界面
                    currentItem =6;
                    break;
                case 4://疫苗卡
                    currentItem = 13;
                    break;
                case 5://全球定制界面
                    currentItem = 14;
                    break;
                case 6://瓴沃服务包界面
                    currentItem = 11;
                    break;
                default: //商品商城
                    currentItem = 5;
                    break;
            }
            intent.putExtra("currentItem", currentItem);
            // JunAnCode is added only when non-empty, so the receiver sees no extra at all
            // otherwise.
            if (!StringUtils.isEmpty(JunAnCode)) {
                intent.putExtra("JunAnCode", JunAnCode);
            }
            sendBroadcast(intent);
            openActivity(HomeActivity.class);
        }

        @JavascriptInterface
        public void gotoSelling(){
            Intent intent = new Intent();
            intent.setAction("com.zenvonex.official.selling");
            intent.putExtra("currentItem", SellingFragment.defaultCategoryType);
            sendBroadcast(intent);
            openActivity(HomeActivity.class);
        }


        /**
         * The three hospital-activity callbacks only log analytics events and open nothing.
         */
        @JavascriptInterface
        public void androidHospitalActivitySingUp(){
            //医院活动-签到
            MobclickAgent.onEvent(getApplicationContext(), "event_details_sign_up_button");
        }
        @JavascriptInterface
        public void androidHospitalActivitySubmit(){
            //医院活动-报名
            MobclickAgent.onEvent(getApplicationContext(), "event_details_submission_button");
        }
        @JavascriptInterface
        public void androidHospitalActivityDialogClose(){
            //医院活动-取消报名
            MobclickAgent.onEvent(getApplicationContext(), "event_details_sign_out_button");
        }

        /**
         * share() logs its own analytics event, then passes invite as the fourth argument to
         * ShareUtils.showShare.
         */
        @JavascriptInterface
        public void goToShareInvite(final String title, final String imgUrl, final String shareUrl, final String invite) {
            //app邀请好友推荐
            share(title, imgUrl, shareUrl, invite);
        }

        @JavascriptInterface
        public void androidToAppointment(int from) {
            if (UserManager.isLogin(getApplicationContext())) {
                Bundle data = new Bundle();
                data.putInt("from", from);
                openActivity(AppointmentServiceListActivity.class, data);
            } else {
                // If the page passes -1 here, onResume opens nothing after login, since it checks
                // pendingFrom != -1.
                pendingFrom = from;
                pendingAction = 6;
                ActivityLauncher.startLoginActivity(AdvertH5Activity.this);
                pendingLogin = true;
            }
        }
    }
    /** Override WebChromeClient 实现Alert功能*/
    final class AlertChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            LogUtils.e("message >>>>> "+message);
            // Confirming at once makes the page's alert() return immediately with no dialog shown;
            // returning true tells the WebView the alert was handled.
            result.confirm();
            return true;
        }
    }
    public void synchronousWebCookies(String url) {
        if(!TextUtils.isEmpty(url)) {
            // Below API 21 a CookieSyncManager instance must exist before sync is used; it is
            // created here only for a non-empty url.
            if(android.os.Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(this);
            }
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Every existing cookie is cleared first, so a non-app url ends up with none of the
        // previous session's cookies.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        if (isAppPage(url)) {//token和会话只给App自己的H5页面
            // Two cookies are set on url: access_token from the account, and APP_SERVICE_SESSION
            // from the account's stored cookie value.
            cookieManager.setCookie(url, "access_token=" + UserManager.getAccount(getApplicationContext()).accessToken);
            cookieManager.setCookie(url, new StringBuffer().append("APP_SERVICE_SESSION=").append(UserManager.getAccount(getApplicationContext()).cookie).toString());
        }
        // Flushes the cookie changes so the WebView's next request carries them.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 地址是否为App自己的H5页面：协议、主机和端口与当前环境的H5地址（imUrl）相同
     */
    private static boolean isAppPage(String pageUrl) {
        // A null or empty address is never treated as an app page.
        if (StringUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri app = Uri.parse(UrlManager.getInstance().getBaseUrl().imUrl);
        // Uri.getPort returns -1 when no port is written. So an address with an explicit 443 does
        // not match a configured one without a port, and the same host over http versus https also
        // fails.
        return TextUtils.equals(page.getScheme(), app.getScheme()) && TextUtils.equals(page.getHost(), app.getHost())
                && page.getPort() == app.getPort();
    }


    final void share(String title, String imgUrl, String shareUrl, String invite) {
        MobclickAgent.onEvent(this, "my_yqyj_ldy");
        ShareUtils.showShare(getApplicationContext(), title, imgUrl, shareUrl, invite);
    }

    private void requestShareDetail() {
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
        RequestParams params = new RequestParams();
        // The request carries the account's session cookie; the response goes to
        // ShareDetailCallback with this activity.
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().shareDetailUrl, params, new ShareDetailCallback(this));
    }

    @Override
    protected void onSessionDone() {
        requestShareDetail();
    }
}
