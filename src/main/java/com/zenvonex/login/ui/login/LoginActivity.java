/*
 * Hosts the login screen: a two-page pager switched by a radio group, with AutoCodeFragment at
 * index 0 and OrdinaryFragment at index 1. It also offers WeChat login and links to the agreement
 * and privacy pages. Fragments call doLogin, which posts their parameter map to loginUrl with a
 * LoginListener. getSessionId, requestUserInfo and thirdPlatformLogin issue the follow-up
 * requests, each with its own listener bound to this activity. WeChat login goes through
 * ThirdPlatformAuthorizer with a ThirdPlatformListener, and thirdPlatformLogin sends the returned
 * open id to openIdLoginUrl. loggingIn is public so fragments can block repeated login taps, and
 * onDestroy stops ShareSDK.
 */
package com.zenvonex.login.ui.login;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.view.CustomViewPager;
import com.zenvonex.basic.view.TabIndicatorNumeral;
import com.zenvonex.login.R;
import com.zenvonex.login.auth.VerifyCodeRequest;
import com.zenvonex.login.ui.login.thirdplatform.ThirdPlatformAuthorizer;
import com.zenvonex.login.view.ArrowRadioButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  基础登录页面实现。
 */
public class LoginActivity extends BasicBaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * 登录方式
     */
    private RadioGroup loginTypeGroup;

    /**
     * 登录页面容器
     */
    private CustomViewPager loginPager;

    /**
     * 登录方式的的radio button组
     */
    private List<ArrowRadioButton> radioButtons;

    /**
     * Backed by the fragments list itself, so pages added to that list appear after
     * notifyDataSetChanged.
     */
    private FragmentListPagerAdapter pagerAdapter;

    /**
     * 切换动态密码登录和普通登录的tab
     */
    private TabIndicatorNumeral tabIndicator;

    /**
     * 第三方登录（微信）
     */
    private TextView weixinLoginButton;

    /**
     * 一些title处的提示文案
     */
    RelativeLayout tipsLayout;

    /**
     * 防止连续登录点击问题
     */
    public boolean loggingIn = false;

    /**
     * 协议按钮
     */
    private TextView agreementButton, privacyButton;

    /**
     * 两块Fragment
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 登录提示信息
     */
    TextView loginTip1, loginTip2, loginTip3, loginTip4;

    /**
     * Shown only while page 0 is selected; onCheckedChanged toggles it.
     */
    LinearLayout tipLayout;

    /**
     *  登录的用户账号
     */
    UserAccount userAccount = null;

    /**
     * Paired with result code 10002 in onActivityResult to fetch a session id after registration.
     */
    public final int registerRequestCode = 10001;

    /**
     * 当前选择的登录方式位置
     */
    public int currentPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
    protected void findViews() {
        loginTypeGroup = (RadioGroup) findViewById(R.id.rgLoginType);
        loginPager = (CustomViewPager) findViewById(R.id.vpLogin);
        tabIndicator = (TabIndicatorNumeral) findViewById(R.id.tabIndicator);
        // The adapter takes the fragments list while it is still empty; initListeners fills it and
        // notifies the adapter.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        loginPager.setAdapter(pagerAdapter);
        weixinLoginButton = (TextView) findViewById(R.id.tvLoginWeixin);
        tipsLayout = (RelativeLayout) findViewById(R.id.rlLoginTips);
        loginTip1 = (TextView) findViewById(R.id.tvLoginTip1);
        loginTip2 = (TextView) findViewById(R.id.tvLoginTip2);
        loginTip3 = (TextView) findViewById(R.id.tvLoginTip3);
        loginTip4 = (TextView) findViewById(R.id.tvLoginTip4);
        tipLayout = (LinearLayout) findViewById(R.id.llTip);
        agreementButton = (TextView) findViewById(R.id.tvAgreement);
        privacyButton = (TextView) findViewById(R.id.tvPrivacy);
    }

    @Override
    protected void initData() {
        loginTypeGroup.setOnCheckedChangeListener(this);
        tipsLayout.setOnClickListener(this);
        weixinLoginButton.setOnClickListener(this);
        agreementButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        titleBar.setLineInvisible();
        VerifyCodeRequest.getInstance().initFlag();
        // Two indicator positions match the two pages added below.
        tabIndicator.setIndicatorNumber(2);
        loginPager.setInterceptScroll(true);
        radioButtons = new ArrayList<ArrowRadioButton>();
        // The first two children of the radio group must be ArrowRadioButton, or these casts
        // throw.
        radioButtons.add((ArrowRadioButton) loginTypeGroup.getChildAt(0));
        radioButtons.add((ArrowRadioButton) loginTypeGroup.getChildAt(1));
        // The order of adds fixes the page indexes 0 and 1 that onCheckedChanged selects.
        fragments.add(new AutoCodeFragment());
        fragments.add(new OrdinaryFragment());
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * RadioGroup切换登录方式TAB切换事件
     * loginPager.setCurrentItem(0, false)  false不显示滑动动画
     * loginPager.setCurrentItem(0, true)   true 显示滑动翻页效果
     *
     * @param group     RG
     * @param checkedId RB
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch sets the pager, the indicator and currentPosition to the same index, so the
        // three stay in step. Any other checked id changes nothing.
        if (checkedId == R.id.rbLoginAuthcode) {
            //login_table_by_mobile_password选择手机密码登录的次数
            MobclickAgent.onEvent(getApplicationContext(), "login_table_by_mobile_password");
            loginPager.setCurrentItem(0, false);
            tabIndicator.setCurrentPosition(0);
            currentPosition = 0;
            pagerAdapter.notifyDataSetChanged();
            tipLayout.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rbLoginOrdinary) {
            //login_table_by_private_password选择私密密码登录的次数
            MobclickAgent.onEvent(getApplicationContext(), "login_table_by_private_password");
            loginPager.setCurrentItem(1, false);
            tabIndicator.setCurrentPosition(1);
            currentPosition = 1;
            pagerAdapter.notifyDataSetChanged();
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 微信登录、提示及协议点击
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tvLoginWeixin) {
            // The progress dialog is shown before authorization starts and is not closed in this
            // method.
            getProgressDialog().show();
            loginWithPlatform(ShareSDK.getPlatform(Wechat.NAME));
        } else if (view.getId() == R.id.rlLoginTips) {
            tipsLayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tvAgreement) {
            ActivityLauncher.startAdvertH5Activity(LoginActivity.this,
                    getString(R.string.login_user_agreement_title), UrlManager.getInstance().getBaseUrl().userAgreementUrl);
        } else if (view.getId() == R.id.tvPrivacy) {
            ActivityLauncher.startAdvertH5Activity(LoginActivity.this,
                    getString(R.string.login_privacy_policies_title), UrlManager.getInstance().getBaseUrl().privacyPolicyUrl);
        }
    }

    /**
     * 请求登录方法
     *
     * @param valuePairs 登录需要的相关参数
     */
    public void doLogin(Map<String, String> valuePairs, ImageView verifyImage, View verifyLayout) {
        getProgressDialog().show();
        // Each call replaces userAccount with a fresh object, discarding any earlier attempt's
        // data.
        userAccount = new UserAccount();
        RequestParams params = new RequestParams<>();
        params.setLoginHeader();
        params.addParams(valuePairs);
        // 请求用户账号登录，并获取accessToken
        RequestManager.getInstance().doRequest(1,
                UrlManager.getInstance().getBaseUrl().loginUrl, params, new LoginListener(this, valuePairs, verifyImage, verifyLayout));
    }

    /**
     * 请求获取SessionId
     */
    @Override
    public void getSessionId() {
        getProgressDialog().show();
        // The stored access token is formatted into sessionIdUrl, so the token travels in the URL
        // rather than in params.
        String url =
                String.format(UrlManager.getInstance().getBaseUrl().sessionIdUrl,
                        UserManager.getAccount(getApplicationContext()).accessToken);
        RequestParams params = new RequestParams<>();
        // Unlike the other requests, this one sends no login header and no parameters.
        RequestManager.getInstance().doRequest(0, url, params, new SessionIdListener(this));
    }

    /**
     * 请求个人信息
     */
    final void requestUserInfo() {
        RequestParams params = new RequestParams<>();
        params.setLoginHeader();
        params.addParams("access_token", UserManager.getAccount(LoginActivity.this).accessToken);
        RequestManager.getInstance().doRequest(1,
                UrlManager.getInstance().getBaseUrl().userInfoUrl, params, new AccountInfoListener(this));
    }

    /** 对所选平台进行授权 */
    private void loginWithPlatform(Platform plat) {
        // The authorizer is bound to this activity, and its result goes to ThirdPlatformListener.
        ThirdPlatformAuthorizer listener = new ThirdPlatformAuthorizer(this);
        listener.setOnLoginListener(new ThirdPlatformListener(this));
        listener.authorize(plat);
    }

    /**
     * 根据授权成功后的数据获取当前账号在服务器的绑定情况
     * @param openId 第三方平台返回的openId
     * @param type 第三方确认登录的类型
     * @param clientId 客户端id
     */
    void thirdPlatformLogin(final String openId, final int type, String clientId) {
        RequestParams params = new RequestParams<>();
        params.setLoginHeader();
        LogUtils.e("open_id >>>>> " + openId);
        params.addParams("open_id", openId);
        // The numeric type is sent as its decimal string.
        params.addParams("type", String.valueOf(type));
        params.addParams("client_id", clientId);
        RequestManager.getInstance().doRequest(1,
                UrlManager.getInstance().getBaseUrl().openIdLoginUrl, params, new ThirdPlatformLoginListener(this, openId, type));
    }

    /**
     * 返回成功后获取SessionId
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the register screen's 10002 result under registerRequestCode triggers getSessionId.
        if (requestCode == registerRequestCode && resultCode == 10002) {
            getSessionId();
        }
    }

    /**
     * 销毁方法  停止分享SDK接口
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ShareSDK is stopped after the base class teardown has run.
        ShareSDK.stopSDK(this);
    }
}
