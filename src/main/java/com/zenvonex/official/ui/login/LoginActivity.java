/*
 * Runs the login screen: two tabs drive a pager that shows AutoCodeFragment and OrdinaryFragment,
 * and two icons start WeChat authorization through ShareSDK or an Alipay auth request. Credential
 * login goes through doLogin to the login URL. getSessionId, fetchUserInfo and loginByOpenId send
 * the follow-up requests, and each request hands its reply to a callback class built with this
 * activity. initViews gives the adapter the still-empty fragments list and initTitleBar fills it,
 * so the views must be bound before onCreate's own setup runs. A result of 10002 for request code
 * 10001 runs the session-id step again.
 */
package com.zenvonex.official.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserAccount;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.network.CommonRequest;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.login.fragment.AutoCodeFragment;
import com.zenvonex.official.ui.login.fragment.OrdinaryFragment;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.login.ThirdPartyLogin;
import com.zenvonex.official.view.ArrowRadioButton;
import com.zenvonex.official.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private ImageView wechatIcon;
    private ImageView alipayIcon;

    /**
     * Read from the "class" intent extra in initTitleBar; it is null when the extra is absent.
     */
    public Class<?> targetClass;

    private RadioGroup tabGroup;
    private CustomViewPager viewPager;
    /**
     * Holds the first two children of tabGroup in order: index 0 is the auth-code tab and index 1
     * the ordinary tab, matching pager pages 0 and 1.
     */
    private List<ArrowRadioButton> tabButtons;
    private LoginPagerAdapter pagerAdapter;
    RelativeLayout bindedTipsLayout;
    TextView bindedTip1;
    TextView bindedTip2;
    TextView bindedTip3;
    TextView bindedTip4;


    public boolean scrollAllowed = false;

    /**
     * Handed to LoginPagerAdapter while empty in initViews and filled in initTitleBar, after which
     * notifyDataSetChanged makes the pager show the two pages.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Replaced with a new UserAccount at the start of each doLogin call.
     */
    UserAccount userAccount = null;

    /**
     * Mirrors the selected tab, 0 for auth-code login and 1 for ordinary login, and is kept in
     * step by onCheckedChanged.
     */
    public int currentTab = 0;

    /**
     * Compared in onActivityResult, where only result code 10002 for this request code triggers
     * getSessionId.
     */
    public final int requestCode = 10001;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.login_top);
        viewPager = (CustomViewPager) findViewById(R.id.login_viewpager);
        pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(pagerAdapter);
        wechatIcon = (ImageView) findViewById(R.id.login_third_party_wechat);
        alipayIcon = (ImageView) findViewById(R.id.login_third_party_alipay);
        bindedTipsLayout = (RelativeLayout)findViewById(R.id.login_card_binded_tips);
        bindedTip1 = (TextView)findViewById(R.id.login_card_binded_tip1);
        bindedTip2 = (TextView)findViewById(R.id.login_card_binded_tip2);
        bindedTip3 = (TextView)findViewById(R.id.login_card_binded_tip3);
        bindedTip4 = (TextView)findViewById(R.id.login_card_binded_tip4);
    }

    @Override
    protected void initListeners() {
        tabGroup.setOnCheckedChangeListener(this);
        wechatIcon.setOnClickListener(this);
        alipayIcon.setOnClickListener(this);
        bindedTipsLayout.setOnClickListener(this);
    }

    /**
     * Uses tabGroup, viewPager and pagerAdapter, so initViews must have run first. Assumes
     * tabGroup has at least two ArrowRadioButton children; otherwise the casts or the later
     * setArrowVisible calls throw.
     */
    private void initTitleBar() {
        targetClass = (Class<?>) getIntent().getSerializableExtra("class");
        titleBar.setTitle(R.string.login_title);
        leftButton.setVisibility(View.VISIBLE);

        CommonRequest.getInstance().initFalge();

        viewPager.setInterceptScroll(true);

        tabButtons = new ArrayList<ArrowRadioButton>();
        tabButtons.add((ArrowRadioButton) tabGroup.getChildAt(0));
        tabButtons.add((ArrowRadioButton) tabGroup.getChildAt(1));
        // The first tab's arrow starts visible, matching page 0 and currentTab 0.
        tabButtons.get(0).setArrowVisible(true);

        Fragment f1 = new AutoCodeFragment();
        Fragment f2 = new OrdinaryFragment();
        fragments.add(f1);
        fragments.add(f2);
        // Tells the adapter the list grew from zero to two pages so the pager builds them.
        pagerAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // Each branch keeps the arrows, the pager page and currentTab in step and logs an
        // analytics event. The page changes without animation because false is passed.
        switch (arg1) {
            case R.id.login_authcode:
                MobclickAgent.onEvent(getApplicationContext(), "login_table_by_mobile_password");// 动态密码
                tabButtons.get(0).setArrowVisible(true);
                tabButtons.get(1).setArrowVisible(false);
                viewPager.setCurrentItem(0, false);
                currentTab = 0;
                pagerAdapter.notifyDataSetChanged();
                break;
            case R.id.login_ordinary:
                MobclickAgent.onEvent(getApplicationContext(), "login_table_by_private_password");// 私人密码
                tabButtons.get(0).setArrowVisible(false);
                tabButtons.get(1).setArrowVisible(true);
                viewPager.setCurrentItem(1, false);
                currentTab = 1;
                pagerAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Shows the progress dialog, then posts params with the login header to loginUrl. image and
     * view are only forwarded to LoginCallback, together with params.
     */
    public void doLogin(Map<String, String> params, ImageView image, View view) {
        getProgressDialog().show();
        userAccount = new UserAccount();
        RequestParams requestParams = new RequestParams();
        requestParams.setLoginHeader();
        requestParams.addParams(params);
        RequestManager.getInstance().doRequest(1,
                UrlProvider.getInstance().getBaseUrl().loginUrl, requestParams,
                new LoginCallback(this, params, image, view));// 登录

    }

    @Override
    public void onClick(View arg0) {
        // The WeChat and Alipay branches show the progress dialog before starting; this method
        // never dismisses it.
        switch (arg0.getId()) {
            case R.id.login_third_party_wechat:// 微信登录
                getProgressDialog().show();
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                loginWithPlatform(wechat);
                break;
            case R.id.login_third_party_alipay:
                getProgressDialog().show();
                loginWithAlipay();
                break;
            case R.id.login_card_binded_tips://关闭小黄条
                bindedTipsLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * Puts the stored account's access token into the sessionIdUrl format string and sends an
     * empty parameter set, with SessionIdCallback taking the reply.
     */
    @Override
    public void getSessionId() {
        getProgressDialog().show();
        String urlSession = String.format(UrlProvider.getInstance()
                .getBaseUrl().sessionIdUrl, UserManager.getAccount(
                getApplicationContext()).accessToken);
        RequestManager.getInstance().doRequest(0,
                urlSession, new RequestParams(), new SessionIdCallback(this));
    }

    /**
     * 调用个人信息接口
     */
    final void fetchUserInfo() {
        // Posts the stored account's access token to accountInfoUrl, and LoginAccountInfoCallback
        // handles the reply.
        RequestParams requestParams = new RequestParams();
        requestParams.setLoginHeader();
        requestParams.addParams("access_token", UserManager.getAccount(this).accessToken);
        RequestManager.getInstance().doRequest(1,
                UrlProvider.getInstance().getBaseUrl().accountInfoUrl, requestParams,
                new LoginAccountInfoCallback(this));
    }

    /**
     * 第三方 开始登录入口
     *
     * @param pf
     */
    private void loginWithPlatform(Platform pf) {
        // Builds a new ThirdPartyLogin for each tap; a ThirdPartyLoginListener bound to this
        // activity receives the authorization outcome.
        ThirdPartyLogin tl = new ThirdPartyLogin(this);
        tl.setOnLoginListener(new ThirdPartyLoginListener(this));
        tl.authorize(pf);
    }

    /**
     * Sends open_id, the platform type as a decimal string (for example 1 becomes "1") and the
     * client key to thirdPartyLoginUrl. open_id and type also go to ThirdPlatformLoginCallback.
     */
    void loginByOpenId(String open_id, int type, String clientKey) {
        RequestParams requestParams = new RequestParams();
        requestParams.setLoginHeader();
        LeafLogger.e("open_id >>>>> " + open_id);
        requestParams.addParams("open_id", open_id);
        requestParams.addParams("type", String.valueOf(type));
        requestParams.addParams("client_id", clientKey);
        RequestManager.getInstance().doRequest(1,
                UrlProvider.getInstance().getBaseUrl().thirdPartyLoginUrl, requestParams,
                new ThirdPlatformLoginCallback(this, open_id, type));
    }

    /**
     * 支付宝验签
     */
    private void loginWithAlipay() {
        // Asks alipayAuthUrl for an auth with auth_type LOGIN, and AlipayAuthCallback takes the
        // reply.
        RequestParams requestParams = new RequestParams();
        requestParams.setLoginHeader();
        requestParams.addParams("target_id", "YOUR_TARGET_ID");
        requestParams.addParams("auth_type", "LOGIN");
        RequestManager.getInstance().doRequest(1,
                UrlProvider.getInstance().getBaseUrl().alipayAuthUrl, requestParams,
                new AlipayAuthCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares against the field, not the parameter of the same name, and both codes must
        // match. For example, 10001 with result 10002 runs getSessionId, while 10001 with any
        // other result does nothing.
        if (requestCode == this.requestCode && resultCode == 10002) {
            getSessionId();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ShareSDK once the base teardown has run.
        ShareSDK.stopSDK(this);
    }
}
