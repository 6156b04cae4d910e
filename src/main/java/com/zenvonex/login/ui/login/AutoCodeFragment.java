/*
 * Mobile login form: the user enters a mobile number, an optional image captcha and a password or
 * code, and the fragment hands them to the hosting LoginActivity. Code requests go through the
 * VerifyCodeRequest singleton, which receives this fragment's countdown handler and runnable. That
 * singleton also shows or hides the captcha row in initListeners, and verifyLayout.isShown() then
 * decides whether the captcha is checked and sent. Login builds a password-grant map and calls
 * loginActivity.doLogin, guarded by the activity's loggingIn flag. Register opens RegisterActivity
 * with request code 1001, and a 1002 result closes the login activity.
 */
package com.zenvonex.login.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.ui.BaseFragment;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.login.R;
import com.zenvonex.login.auth.VerifyCodeRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 *  手机动态密码登录
 */
public class AutoCodeFragment extends BaseFragment implements
		View.OnClickListener {

	/** 获取验证码 */
	TextView getPwdButton;

    /** 登录按钮 */
    private Button loginButton;

	/** 跳转注册页面 */
	private TextView registerButton;

    /** 动态密码登录页面父类指针 */
    private LoginActivity loginActivity;

    /**
     * Inputs for the mobile number, the image captcha and the password or code; only the first two
     * are read by validateMobileAndCaptcha.
     */
    private ClearEditText mobileInput, verifyInput, passwordInput;

    private ImageView verifyImage;

    /** 输入图片验证码 */
    RelativeLayout verifyLayout;

    /** 按钮倒计时秒数 */
    int countdownSeconds = 90;

    /**
     * The runnable and handler are handed to VerifyCodeRequest when a code is requested. onDestroy
     * removes the runnable from countdownHandler.
     */
    Runnable countdownTask = new AutoCodeCountdownTask(this);

    /**
     * The handler is built with this fragment, the same way countdownTask is.
     */
    Handler countdownHandler = new AutoCodeHandler(this);

    /**
     * Both values are filled only by validateMobileAndCaptcha and stay stale until it runs again.
     * The code request and the login map read these copies, not the live inputs.
     */
    private String mobile, captchaCode;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the host is not a LoginActivity, the cast failure is only printed and loginActivity
		// stays null.
		try{
			loginActivity = (LoginActivity) activity;
		} catch (ClassCastException e){
			e.printStackTrace();
		}
	}

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_login_autocode;
    }

    @Override
    protected void findViews(View contentView) {
        mobileInput = (ClearEditText) contentView.findViewById(R.id.etMobile);
        verifyLayout = (RelativeLayout) contentView.findViewById(R.id.rlAutocodeVerify);
        verifyInput = (ClearEditText) contentView.findViewById(R.id.etVerify);
        verifyImage = (ImageView) contentView.findViewById(R.id.ivVerifyImg);
        passwordInput = (ClearEditText) contentView.findViewById(R.id.etPwd);
        getPwdButton = (TextView) contentView.findViewById(R.id.tvGetPwd);
        loginButton = (Button) contentView.findViewById(R.id.btnLogin);
        registerButton = (TextView) contentView.findViewById(R.id.tvRegister);
    }

    @Override
    protected void initData() {
        verifyImage.setOnClickListener(this);
        getPwdButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        VerifyCodeRequest.getInstance().initFlag();
        // 判断是否需要显示并获取图片验证码
        VerifyCodeRequest.getInstance().isShowVerifyImage(loginActivity, verifyImage, verifyLayout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(contentView);
        if(v.getId() == R.id.ivVerifyImg) {
            // 获取图片验证码
            VerifyCodeRequest.getInstance().getVerifyImage(loginActivity, verifyImage, null);
        } else if(v.getId() == R.id.tvGetPwd) {
            if (validateMobileAndCaptcha()) {
                // With the captcha row visible, the request also carries the typed captcha, the
                // captcha id of the stored account and the image views. Otherwise it sends only
                // the mobile number.
                if(verifyLayout.isShown()) {
                    VerifyCodeRequest.getInstance().getAuthCode(loginActivity, countdownHandler, countdownTask, mobile, captchaCode,
                            UserManager.getAccount(getActivity()).captchaId, verifyImage, verifyLayout);
                } else {
                    VerifyCodeRequest.getInstance().getAuthCode(loginActivity, countdownHandler, countdownTask, mobile);
                }
			}
        } else if(v.getId() == R.id.btnLogin) {
            //login_by_mobile_password_sure登录页面中手机密码登录点击"登录"的次数
            MobclickAgent.onEvent(getContext(), "login_by_mobile_password_sure");
            // validatePassword re-runs the mobile and captcha checks, so mobile is refreshed
            // before it goes into the map. loggingIn is set only after doLogin returns, and it
            // blocks further taps until something resets it.
            if (validatePassword() && !loginActivity.loggingIn) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("grant_type","password");
                params.put("username",mobile);
                // The password is trimmed, so leading or trailing spaces are never sent.
                params.put("password",passwordInput.getText().toString().trim());
                params.put("passwd_type","0");
                params.put("channel_id", "app");
                params.put("channel_name","android");
                // Captcha fields are added only while the row is visible, which matches when
                // validation required them.
                if(verifyLayout.isShown()) {
                    params.put("captcha", captchaCode);
                    params.put("captcha_id", UserManager.getAccount(getActivity()).captchaId);
                }
                // Null is passed for both captcha views because this form builds its own captcha
                // parameters.
                loginActivity.doLogin(params, null, null);
                loginActivity.loggingIn = true;
            }

        } else if(v.getId() == R.id.tvRegister) {
            //login_regist登录页面中点击"注册"的次数
            MobclickAgent.onEvent(getContext(), "login_regist");
            // Request code 1001 is what onActivityResult below matches.
            startActivityForResult(new Intent(getActivity(), RegisterActivity.class), 1001);
        }
    }

    /**
     * Checks run in order: an empty mobile, then the mobile format, then an empty captcha (only
     * when the row is visible). The first failure shows its toast, focuses its field and returns
     * false. For example, an empty mobile shows the username hint even if the captcha is also
     * empty. Storing mobile and captchaCode happens before any check, so they are updated even
     * when validation fails.
     */
    private boolean validateMobileAndCaptcha() {
        boolean value = false;
        mobile = mobileInput.getText().toString().trim();
        captchaCode = verifyInput.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtil.show(getActivity(),R.string.login_autocode_username_hint);
            mobileInput.etRequestFocus();
        } else if (!StringUtils.checkMobile(mobile)) {
            ToastUtil.show(getActivity(),R.string.login_autocode_input_right_phone);
            mobileInput.etRequestFocus();
        } else if(verifyLayout.isShown() && StringUtils.isEmpty(captchaCode)) {
            ToastUtil.show(getActivity(),R.string.login_img_code);
            verifyInput.etRequestFocus();
        } else {
            value = true;
        }
        return value;
    }

    /**
     * The password is checked only after the mobile and captcha pass, so at most one toast appears
     * per tap.
     */
    private boolean validatePassword() {
        boolean value = false;
        if(validateMobileAndCaptcha()) {
            String password = passwordInput.getText().toString().trim();
            if (StringUtils.isEmpty(password)) {
                ToastUtil.show(getActivity(), R.string.login_autocode_pwd_hint);
                passwordInput.etRequestFocus();
            } else if (!StringUtils.checkCardPwd(password)) {
                ToastUtil.show(getActivity(), R.string.login_autocode_input_right_authcode);
                passwordInput.etRequestFocus();
            } else {
                value = true;
            }
        }
        return value;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending countdown stops it from running against a destroyed fragment.
        countdownHandler.removeCallbacks(countdownTask);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the register screen's 1002 result closes the login activity; any other code leaves
        // it open.
        if(requestCode == 1001 && resultCode == 1002) {
            loginActivity.finish();
        }
    }
}
