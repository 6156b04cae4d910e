/*
 * Login screen for signing in with a phone number and a six-digit code, with an image-captcha row
 * that may be shown. The get-code button asks CommonRequest to send a code and hands it
 * countdownHandler and countdownTask; the next button validates the form and passes a
 * password-grant parameter map to LoginActivity.doLogin. Repeat requests are held off by shared
 * flags: CommonRequest's requestFlags (0 for the captcha image, 1 and 2 for code requests with and
 * without the captcha row) and the activity's scrollAllowed for login.
 */
package com.zenvonex.official.ui.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.network.CommonRequest;
import com.zenvonex.official.ui.base.BaseFragment;
import com.zenvonex.official.ui.login.LoginActivity;
import com.zenvonex.official.ui.login.RegisterActivity;
import com.zenvonex.official.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoCodeFragment extends BaseFragment implements View.OnClickListener {
    int countdownSeconds = 90;
    ImageView usernameClearIcon;
    TextWatcher usernameWatcher;
    Runnable countdownTask;
    Handler countdownHandler;
    TextView getCodeButton;
    LinearLayout verifyLayout;
    LoginActivity loginActivity;
    private EditText verifyCodeEdit;
    private String phone;
    private EditText usernameEdit;
    private String mAuthCode;
    private ImageView verifyImage;
    private EditText passwordEdit;
    private View rootView;

    /**
     * Each helper is given this fragment; the fields above are package-private, so those classes
     * in this package can read them.
     */
    public AutoCodeFragment() {
        usernameWatcher = new AutoCodeClearWatcher(this);
        countdownTask = new AutoCodeCountdownTask(this);
        countdownHandler = new AutoCodeCountdownHandler(this);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host is not a LoginActivity, the cast fails, the trace is printed and
            // loginActivity stays null.
            this.loginActivity = ((LoginActivity) activity);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once and cached in rootView; later calls return the
        // same view, so initFalge and the captcha check run only the first time.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_login_autocode, container, false);
            this.usernameEdit = rootView.findViewById(R.id.login_autocode_username);
            this.usernameEdit.addTextChangedListener(this.usernameWatcher);
            this.usernameClearIcon = rootView.findViewById(R.id.login_autocode_username_cancle);
            this.usernameClearIcon.setOnClickListener(this);
            this.verifyLayout = rootView.findViewById(R.id.login_autocode_verify_ll);
            this.verifyCodeEdit = rootView.findViewById(R.id.login_autocode_verify_text);
            this.verifyImage = rootView.findViewById(R.id.login_autocode_verify_img);
            this.verifyImage.setOnClickListener(this);
            this.passwordEdit = rootView.findViewById(R.id.login_autocode_pwd);
            this.getCodeButton = rootView.findViewById(R.id.login_get_autocode);
            this.getCodeButton.setOnClickListener(this);
            Button btNext = rootView.findViewById(R.id.login_autocode_next);
            btNext.setOnClickListener(this);
            TextView registerTextView = rootView.findViewById(R.id.login_autocode_register);
            registerTextView.setOnClickListener(this);
            // initFalge is called before isShowVerifyImage, which is given the captcha image and
            // its row.
            CommonRequest.getInstance().initFalge();
            CommonRequest.getInstance().isShowVerifyImage(this.loginActivity, this.verifyImage, this.verifyLayout);
        }
        return rootView;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_autocode_username_cancle:
                this.usernameEdit.setText("");
                return;
            case R.id.login_autocode_verify_img:
                // While flag 0 is set, a tap starts no second image request; this branch sets it,
                // and this fragment never clears it.
                if (!CommonRequest.getInstance().requestFlags[0]) {
                    CommonRequest.getInstance().requestFlags[0] = true;
                    CommonRequest.getInstance().getVerifyImage(this.loginActivity, this.verifyImage, null);
                }
                return;
            case R.id.login_get_autocode:
                // Inputs are trimmed, so a field of only spaces counts as empty in the checks
                // below.
                this.phone = this.usernameEdit.getText().toString().trim();
                this.mAuthCode = this.verifyCodeEdit.getText().toString().trim();
                if ((this.phone != null) && (!"".equals(this.phone))) {
                    // Eleven digits, a leading 1, then a second digit from 3 to 9: 13812345678
                    // passes, 12812345678 fails on its second digit, and a ten-digit number fails
                    // on length.
                    Pattern pattern = Pattern.compile("^[1][3-9]{1}[0-9]{9}$");
                    Matcher matcher = pattern.matcher(this.phone);
                    if (matcher.matches()) {
                        // With the captcha row shown, the image code and the stored captchaId go
                        // with the request and flag 1 guards it; otherwise flag 2 guards a
                        // phone-only request.
                        if (this.verifyLayout.isShown()) {
                            if ((this.mAuthCode != null) && (!"".equals(this.mAuthCode))) {
                                if (!CommonRequest.getInstance().requestFlags[1]) {
                                    CommonRequest.getInstance().getAuthCode(this.loginActivity, this.countdownHandler, this.countdownTask, this.phone, this.mAuthCode, UserManager.getAccount(getActivity()).captchaId);
                                    // Set after the call and not cleared in this fragment, so
                                    // further taps send nothing until something else clears flag
                                    // 1.
                                    CommonRequest.getInstance().requestFlags[1] = true;
                                }
                            } else {
                                ToastUtil.show(getActivity(), R.string.login_img_code);
                                this.verifyCodeEdit.requestFocus();
                                return;
                            }
                        } else {
                            if (!CommonRequest.getInstance().requestFlags[2]) {
                                // Without the captcha row, only the phone number is sent.
                                CommonRequest.getInstance().getAuthCode(this.loginActivity, this.countdownHandler, this.countdownTask, this.phone);
                                CommonRequest.getInstance().requestFlags[2] = true;
                                return;
                            }
                            return;
                        }
                    } else {
                        ToastUtil.show(getActivity(), R.string.login_autocode_input_right_phone);
                        this.usernameEdit.requestFocus();
                        return;
                    }
                } else {
                    ToastUtil.show(getActivity(), R.string.login_autocode_username_hint);
                    this.usernameEdit.requestFocus();
                    return;
                }
                // Reached after the captcha-row request was sent, or skipped because flag 1 was
                // already set.
                return;
            case R.id.login_autocode_next: {

                // The analytics event fires on every tap, before any field is checked.
                MobclickAgent.onEvent(getContext(), "login_by_mobile_password_sure");
                this.phone = this.usernameEdit.getText().toString().trim();
                this.mAuthCode = this.verifyCodeEdit.getText().toString().trim();
                String pwd = this.passwordEdit.getText().toString().trim();
                // Checks run in order: phone present, phone format, then image code and six-digit
                // code; each failure shows a prompt and focuses the field at fault.
                if ((this.phone == null) || ("".equals(this.phone))) {
                    ToastUtil.show(getActivity(), R.string.login_autocode_username_hint);
                    this.usernameEdit.requestFocus();
                    return;
                }
                Pattern pattern1 = Pattern.compile("^[1][3-9]{1}[0-9]{9}$");
                Matcher matcher1 = pattern1.matcher(this.phone);
                if (!matcher1.matches()) {
                    ToastUtil.show(getActivity(), R.string.login_autocode_input_right_phone);
                    this.usernameEdit.requestFocus();
                    return;
                }
                // Both branches require the same six-digit code; the captcha branch also requires
                // a non-empty image code, checked first, and adds captcha and captcha_id to the
                // map.
                if (this.verifyLayout.isShown()) {
                    if ((this.mAuthCode == null) || ("".equals(this.mAuthCode))) {
                        ToastUtil.show(getActivity(), R.string.login_img_code);
                        this.verifyCodeEdit.requestFocus();
                        return;
                    }
                } else {
                    // An empty code gets its own prompt before the format check.
                    if ("".equals(pwd)) {
                        ToastUtil.show(getActivity(), R.string.login_autocode_pwd_hint);
                        this.passwordEdit.requestFocus();
                        return;
                    }
                    // The password field must hold exactly six digits: 123456 passes, while 12345
                    // or 12345a fail.
                    Pattern patternPwd = Pattern.compile("^[0-9]{6}$");
                    Matcher matcherPwd = patternPwd.matcher(pwd);
                    if (!matcherPwd.matches()) {
                        ToastUtil.show(getActivity(), R.string.login_autocode_input_right_authcode);
                        this.passwordEdit.requestFocus();
                        return;
                    }
                    // doLogin runs only while scrollAllowed is false, and it is set true right
                    // after, so a repeated tap sends no second login; this fragment never resets
                    // it.
                    if (!this.loginActivity.scrollAllowed) {
                        // Phone-only login map; the six-digit code travels as the password.
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("grant_type", "password");
                        paramsMap.put("username", this.phone);
                        paramsMap.put("password", pwd);
                        paramsMap.put("passwd_type", "0");
                        paramsMap.put("channel_id", "app");
                        paramsMap.put("channel_name", "android");
                        this.loginActivity.doLogin(paramsMap, null, null);
                        this.loginActivity.scrollAllowed = true;
                    }
                    return;
                }
                if ("".equals(pwd)) {
                    ToastUtil.show(getActivity(), R.string.login_autocode_pwd_hint);
                    this.passwordEdit.requestFocus();
                    return;
                }
                Pattern patternPwd = Pattern.compile("^[0-9]{6}$");
                Matcher matcherPwd = patternPwd.matcher(pwd);
                if (!matcherPwd.matches()) {
                    ToastUtil.show(getActivity(), R.string.login_autocode_input_right_authcode);
                    this.passwordEdit.requestFocus();
                    return;
                }
                if (!this.loginActivity.scrollAllowed) {
                    Map<String, String> localHashMap = new HashMap<>();
                    localHashMap.put("grant_type", "password");
                    localHashMap.put("username", this.phone);
                    localHashMap.put("password", pwd);
                    localHashMap.put("passwd_type", "0");
                    localHashMap.put("captcha", this.mAuthCode);
                    // captchaId is read from the account held by UserManager at submit time, not
                    // cached in this fragment.
                    localHashMap.put("captcha_id", UserManager.getAccount(getActivity()).captchaId);
                    localHashMap.put("channel_id", "app");
                    localHashMap.put("channel_name", "android");
                    this.loginActivity.doLogin(localHashMap, null, null);
                    this.loginActivity.scrollAllowed = true;
                }
                return;
            }
            case R.id.login_autocode_register:
                MobclickAgent.onEvent(getContext(), "login_regist");
                // LoginActivity is finished after starting registration, so pressing back in
                // RegisterActivity does not return to this login screen.
                Intent localIntent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(localIntent);
                this.loginActivity.finish();
                return;
        }
    }

    public void refreshUI() {
    }

    public void onDestroy() {
        super.onDestroy();
        // Stops the repeating countdown task so it does not keep posting to the handler after the
        // fragment is destroyed.
        this.countdownHandler.removeCallbacks(this.countdownTask);
    }
}
