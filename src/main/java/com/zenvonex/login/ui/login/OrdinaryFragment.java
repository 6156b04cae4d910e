/*
 * Provides the password login tab inside LoginActivity. On the login button it checks the
 * username, the password and, when the account's showCaptcha is "1", the image code. It then
 * builds the password-grant parameter map and passes it to LoginActivity.doLogin together with the
 * captcha views. The activity's loggingIn flag stops repeated taps from starting another login. It
 * also opens the forgot-password and registration screens, and closes login when registration
 * returns result 1002.
 */
package com.zenvonex.login.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.zenvonex.login.ui.login.forgetpwd.ForgetPasswordActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 普通登录Fragment
 */
public class OrdinaryFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach; it stays null if the host is not a LoginActivity, and the click and refresh
     * handlers would then throw NullPointerException.
     */
    private LoginActivity loginActivity;

    private ClearEditText usernameEdit, passwordEdit, verifyCodeEdit;
    private ImageView verifyImage;
    private TextView forgetPwdText, registerText;
    private RelativeLayout verifyLayout;
    private Button loginButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host of another type only has its ClassCastException printed; attaching continues.
            loginActivity = (LoginActivity) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_login_ordinary;
    }

    @Override
    protected void findViews(View contentView) {
        usernameEdit = (ClearEditText) contentView.findViewById(R.id.etUserName);
        passwordEdit = (ClearEditText) contentView.findViewById(R.id.etPwd);
        verifyLayout = (RelativeLayout) contentView.findViewById(R.id.rlAutocodeVerify);
        verifyCodeEdit = (ClearEditText) contentView.findViewById(R.id.etVerify);
        verifyImage = (ImageView) contentView.findViewById(R.id.ivVerifyImg);
        forgetPwdText = (TextView) contentView.findViewById(R.id.tvForgetPwd);
        loginButton = (Button) contentView.findViewById(R.id.btnLogin);
        registerText = (TextView) contentView.findViewById(R.id.tvRegister);
    }

    @Override
    protected void initListeners() {
        verifyImage.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // initFlag runs before any captcha image request below.
        VerifyCodeRequest.getInstance().initFlag();
        // showCaptcha is compared with the string "1". Any other value, including null, means no
        // captcha image is fetched here.
        if ("1".equals(UserManager.getAccount(getActivity()).showCaptcha)) {
            VerifyCodeRequest.getInstance().getVerifyImage(loginActivity, verifyImage, verifyLayout);
        }
        // Long usernames are cut with an ellipsis at the end.
        usernameEdit.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onClick(View v) {
        super.onClick(contentView);
        if (v.getId() == R.id.ivVerifyImg) {
            // Tapping the captcha image fetches a new one into the same views.
            VerifyCodeRequest.getInstance().getVerifyImage(loginActivity, verifyImage, verifyLayout);
        } else if (v.getId() == R.id.tvForgetPwd) {
            startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));
        } else if (v.getId() == R.id.btnLogin) {
            if (checkInput()) {//检查输入
                // Once loggingIn is true, further taps do nothing; this class never sets it back
                // to false.
                if (!loginActivity.loggingIn) {
                    //登录请求参数
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("grant_type", "password");
                    params.put("username", usernameEdit.getText().toString().trim());
                    params.put("password", passwordEdit.getText().toString().trim());
                    params.put("passwd_type", "1");//密码类型 1: 就诊卡号+密码 0：手机号+验证码
                    params.put("channel_id", "app");
                    params.put("channel_name", "android");
                    // The captcha fields are added under the same showCaptcha "1" test that
                    // checkInput used to require a non-empty code, so a sent captcha has always
                    // passed that check.
                    if ("1".equals(UserManager.getAccount(getActivity()).showCaptcha)) {
                        params.put("captcha", verifyCodeEdit.getText().toString().trim());
                        params.put("captcha_id", UserManager.getAccount(getActivity()).captchaId);
                    }

                    //处理登录请求
                    loginActivity.doLogin(params, verifyImage, verifyLayout);
                    // The flag is set after doLogin returns, in the same click, so no second tap
                    // can run in between on the UI thread.
                    loginActivity.loggingIn = true;
                }
            }
        } else if (v.getId() == R.id.tvRegister) {
            // Request code 1001 pairs with the check in onActivityResult.
            startActivityForResult(new Intent(getActivity(), RegisterActivity.class), 1001);
        }
    }

    /**
     * The checks run in order and stop at the first failure, which gets a toast and focus. The
     * order is: empty username, a username for which StringUtils.isCardNum returns true, empty
     * password, then an empty image code when showCaptcha is "1". It returns true only when no
     * check fails.
     */
    private boolean checkInput() {
        boolean flag = false;
        String username = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String inputImgCode = verifyCodeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(username)) {
            ToastUtil.show(getActivity(), R.string.login_ordinary_username_hint);
            usernameEdit.etRequestFocus();
        } else if (StringUtils.isCardNum(username)) {
            ToastUtil.show(getActivity(), R.string.login_ordinary_username_cardnum);
            usernameEdit.etRequestFocus();
        } else if (StringUtils.isEmpty(password)) {
            ToastUtil.show(getActivity(), R.string.login_ordinary_pwd_hint);
            passwordEdit.etRequestFocus();
        } else if ("1".equals(UserManager.getAccount(getActivity()).showCaptcha)) {
            if (StringUtils.isEmpty(inputImgCode)) {
                ToastUtil.show(getActivity(), R.string.login_img_code);
                verifyCodeEdit.etRequestFocus();
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Focuses the username field only when LoginActivity.currentPosition is 0.
     */
    public void refreshUI() {
        if (loginActivity.currentPosition == 0) {
            usernameEdit.etRequestFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1002 from the screen started with 1001 closes login; a plain back press
        // returns RESULT_CANCELED and leaves login open.
        if (requestCode == 1001 && resultCode == 1002) {
            loginActivity.finish();
        }
    }

}
