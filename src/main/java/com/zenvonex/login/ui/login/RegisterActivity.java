/*
 * Handles registration by phone number. The user enters a mobile, an image captcha when
 * verifyLayout is showing, and an SMS code, then submits. Submission posts a password-grant login
 * with passwd_type "0" to loginUrl and passes the reply to RegisterListener. After onSessionDone,
 * account info is requested and handled by RegisterAccountInfoListener. The code countdown runs
 * through the package-visible timerHandler and countdownTask, which onDestroy stops.
 */
package com.zenvonex.login.ui.login;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.login.R;
import com.zenvonex.login.auth.VerifyCodeRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册
 */
public class RegisterActivity extends BasicBaseActivity implements View.OnClickListener {

    private ClearEditText mobileEdit;
    private ClearEditText authCodeEdit;
    private ClearEditText verifyCodeEdit;
    private ImageView verifyImage;
    /**
     * Whether this layout is showing decides if a captcha is required in checkMobileInput and sent
     * with both the code request and the registration.
     */
    RelativeLayout verifyLayout;
    /**
     * 获取验证码按钮
     */
    TextView getAuthCodeText;
    private TextView privacyText;
    private TextView agreementText;
    /**
     * A tap on the overlay itself or on tvChangePhone hides it; this class never makes it visible.
     */
    private RelativeLayout phoneUsedLayout;
    private TextView changePhoneText, backLoginText;
    private Button registerButton;

    /**
     * checkMobileInput fills mobile and captcha and checkRegisterInput fills authCode; onClick
     * reads them only after those checks return true.
     */
    private String mobile, captcha, authCode;
    private Context context = this;
    private CheckBox readCheckBox;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_register;
    }

    @Override
    protected void findViews() {
        mobileEdit = (ClearEditText) findViewById(R.id.etMobile);
        verifyLayout = (RelativeLayout) findViewById(R.id.rlAutocodeVerify);
        verifyCodeEdit = (ClearEditText) findViewById(R.id.etVerify);
        verifyImage = (ImageView) findViewById(R.id.ivVerify);
        authCodeEdit = (ClearEditText) findViewById(R.id.etAutoCode);
        getAuthCodeText = (TextView) findViewById(R.id.tvGetPwd);
        agreementText = (TextView) findViewById(R.id.tvAgreement);
        privacyText = (TextView) findViewById(R.id.tvPrivacy);
        registerButton = (Button) findViewById(R.id.btnRegister);
        phoneUsedLayout = (RelativeLayout) findViewById(R.id.rlPhoneUsed);
        changePhoneText = (TextView) findViewById(R.id.tvChangePhone);
        backLoginText = (TextView) findViewById(R.id.tvBackLogin);
        readCheckBox = (CheckBox) findViewById(R.id.cbRead);
    }

    @Override
    protected void initListeners() {
        verifyImage.setOnClickListener(this);
        getAuthCodeText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        phoneUsedLayout.setOnClickListener(this);
        changePhoneText.setOnClickListener(this);
        backLoginText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The flag reset comes before isShowVerifyImage, which receives the captcha image and its
        // layout.
        VerifyCodeRequest.getInstance().initFlag();
        VerifyCodeRequest.getInstance().isShowVerifyImage(this, verifyImage, verifyLayout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ivVerify) {
            // A refresh passes null for the layout, unlike the call made from initData.
            VerifyCodeRequest.getInstance().getVerifyImage(this, verifyImage, null);

        } else if (v.getId() == R.id.tvGetPwd) {
            if (checkMobileInput()) {//检查手机号
                // With a visible captcha, the longer getAuthCode overload also sends the captcha,
                // its id and the image views. Both overloads receive timerHandler and
                // countdownTask.
                if (verifyLayout.isShown()) {
                    VerifyCodeRequest.getInstance().getAuthCode(RegisterActivity.this, timerHandler, countdownTask, mobile, captcha, UserManager.getAccount(context).captchaId, verifyImage, verifyLayout);
                } else {
                    VerifyCodeRequest.getInstance().getAuthCode(RegisterActivity.this, timerHandler, countdownTask, mobile);
                }
            }
        } else if (v.getId() == R.id.tvAgreement) {//用户使用协议
            ActivityLauncher.startAdvertH5Activity(this, getString(R.string.login_user_agreement_title),
                    UrlManager.getInstance().getBaseUrl().userAgreementUrl);

        } else if (v.getId() == R.id.tvPrivacy) {//用户隐私政策
            ActivityLauncher.startAdvertH5Activity(this, getString(R.string.login_privacy_policies_title),
                    UrlManager.getInstance().getBaseUrl().privacyPolicyUrl);

        } else if (v.getId() == R.id.btnRegister) {
            // The analytics event is logged on every tap before validation, so failed attempts are
            // counted too.
            MobclickAgent.onEvent(getApplicationContext(), "register_sure_btn");

            // checkRegisterInput runs checkMobileInput again, so mobile and captcha are read fresh
            // from the fields on each submit.
            if (checkRegisterInput()) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("grant_type", "password");
                params.put("username", mobile);
                // With passwd_type "0", the SMS code is sent in the password field.
                params.put("password", authCode);
                params.put("passwd_type", "0");
                params.put("channel_id", "app");
                params.put("channel_name", "android");

                // The same isShown test as in checkMobileInput, so a captcha is sent only after it
                // has been checked as non-empty.
                if (verifyLayout.isShown()) {
                    params.put("captcha", captcha);
                    params.put("captcha_id", UserManager.getAccount(context).captchaId);
                }

                submitRegister(params);
            }
        } else if (v.getId() == R.id.rlPhoneUsed) {// 手机号码已被使用 提示框 下层区域
            phoneUsedLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvChangePhone) {//换一个手机号提示框-》换一个手机号
            phoneUsedLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvBackLogin) {//直接登录提示框->直接登录
            finish();
        }
    }

    /**
     * The checks stop at the first failure, which gets a toast and focus: empty mobile, a mobile
     * rejected by StringUtils.checkMobile, then an empty captcha while the layout is showing. It
     * returns true only if none of them fails.
     */
    private boolean checkMobileInput() {
        boolean flag = false;
        mobile = mobileEdit.getText().toString().trim();
        captcha = verifyCodeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtil.show(context, R.string.login_autocode_username_hint);
            mobileEdit.requestFocus();
        } else if (!StringUtils.checkMobile(mobile)) {
            ToastUtil.show(context, R.string.login_autocode_input_right_phone);
            mobileEdit.requestFocus();
        } else if (verifyLayout.isShown() && StringUtils.isEmpty(captcha)) {
            ToastUtil.show(context, R.string.login_img_code);
            verifyCodeEdit.requestFocus();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Runs only after the mobile checks pass. The code must be non-empty and pass
     * StringUtils.checkCardPwd, and the agreement box must be checked; an unchecked box shows a
     * toast without moving focus.
     */
    private boolean checkRegisterInput() {
        boolean flag = false;
        if (checkMobileInput()) {
            authCode = authCodeEdit.getText().toString().trim();

            if (StringUtils.isEmpty(authCode)) {
                ToastUtil.show(context, R.string.login_change_phone_input_authcode);
                authCodeEdit.requestFocus();
            } else if (!StringUtils.checkCardPwd(authCode)) {
                ToastUtil.show(context, R.string.login_forget_pwd_first_input_right_authcode);
                authCodeEdit.requestFocus();
            } else if (!readCheckBox.isChecked()) {
                ToastUtil.show(context, R.string.login_please_read_note);
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Shows the progress dialog, replaces userAccount with a new UserAccount, and posts the login
     * header plus the map; RegisterListener also receives the same map.
     */
    private void submitRegister(Map<String, String> result) {
        getProgressDialog().show();
        /*
         * 发送请求
         */
        userAccount = new UserAccount();
        RequestParams<String> params = new RequestParams<String>();
        params.setLoginHeader();
        params.addParams(result);
        RequestManager.getInstance().doRequest(Request.Method.POST, UrlManager.getInstance().getBaseUrl().loginUrl, params,
                new RegisterListener(this, result));
    }

    @Override
    protected void onSessionDone() {
        // The base class runs its session handling first, then account info is requested.
        super.onSessionDone();
        requestAccountInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacks removes posted runs of countdownTask so ticks stop after the screen
        // closes; messages already sent to the handler are not removed by this call.
        timerHandler.removeCallbacks(countdownTask);
    }

    private void requestAccountInfo() {
        RequestParams<Object> params = new RequestParams<Object>();
        params.setLoginHeader();
        // The access token is read from the account at the moment of the request.
        params.addParams("access_token", UserManager.getAccount(this).accessToken);
        RequestManager.getInstance().doRequest(Request.Method.POST, UrlManager.getInstance().getBaseUrl().accountInfoUrl, params, new RegisterAccountInfoListener(this));
    }


    // ================================================================
    // 发送验证码
    int countdown = 90;
    UserAccount userAccount = null;
    /**
     * Both are created during construction with this activity as their argument.
     */
    Runnable countdownTask = new CountdownRunnable(this);
    /**
     * 更改时间处理器
     */
    Handler timerHandler = new CountdownHandler(this);
}
