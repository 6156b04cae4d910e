/*
 * Registers an account by phone number. The phone must be 11 digits starting with 1 and then 3–9,
 * the code must be six digits, and an image captcha is checked only while its row is visible. The
 * auth-code button asks the shared CommonRequest to send a code and run the countdown through
 * countdownHandler and countdownRunnable. The next button builds the form and posts it to the
 * login URL with RegisterCallback. When a session id succeeds, onSessionIdSuccess fetches the
 * account info. CommonRequest's requestFlags entries block a repeat of each request kind while
 * they are set.
 */
package com.zenvonex.official.ui.login;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserAccount;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.network.CommonRequest;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    ImageView clearPhoneButton;
    LinearLayout verifyLayout;
    private EditText verifyEdit;
    private ImageView verifyImage;
    private EditText codeEdit;
    TextView getCodeButton;
    private TextView protocolText;
    private TextView nextButton;
    private RelativeLayout phoneUsedLayout;
    private LinearLayout phoneUsedLinear;
    private TextView changePhoneText;
    private TextView backLoginText;

    private Context context = this;
    /**
     * Set once a register request is queued. While it stays true, next-button taps that pass
     * validation send nothing.
     */
    boolean submitting = false;

    /**
     * Starting value in seconds for the auth-code countdown run by countdownHandler and countdownRunnable.
     */
    int countdown = 90;// 倒计时秒数

    /**
     * Replaced with a new UserAccount each time registerAccount runs.
     */
    UserAccount userAccount = null;

    /**
     * Trimmed text of the phone and image-captcha fields, read again on each auth-code or next
     * tap.
     */
    private String phone, captcha;//用户名和验证码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        phoneEdit = (EditText) findViewById(R.id.register_username);
        clearPhoneButton = (ImageView) findViewById(R.id.register_username_cancle);
        verifyLayout = (LinearLayout) findViewById(R.id.register_verify_ll);
        verifyEdit = (EditText) findViewById(R.id.register_verify_text);
        verifyImage = (ImageView) findViewById(R.id.register_verify_img);
        codeEdit = (EditText) findViewById(R.id.register_autocode);
        getCodeButton = (TextView) findViewById(R.id.register_get_autocode);
        protocolText = (TextView) findViewById(R.id.register_protocol);

        // setFlags replaces all of the paint's flags with the underline flag alone, rather than
        // adding to them.
        protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线

        nextButton = (TextView) findViewById(R.id.register_next);
        phoneUsedLayout = (RelativeLayout) findViewById(R.id.register_phone_used_rl);
        phoneUsedLinear = (LinearLayout) findViewById(R.id.register_phone_used_ll);
        changePhoneText = (TextView) findViewById(R.id.register_change_phone);
        backLoginText = (TextView) findViewById(R.id.register_back_login);

    }

    @Override
    protected void initListeners() {
        phoneEdit.addTextChangedListener(phoneWatcher);
        clearPhoneButton.setOnClickListener(this);
        verifyImage.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneUsedLayout.setOnClickListener(this);
        phoneUsedLinear.setOnClickListener(this);
        changePhoneText.setOnClickListener(this);
        backLoginText.setOnClickListener(this);

    }

    /**
     * initFalge runs on the shared CommonRequest before isShowVerifyImage receives the captcha
     * views. Whether verifyLayout ends up shown decides which validation branch the click handler
     * takes.
     */
    private void initTitleBar() {
        titleBar.setTitle(R.string.register_title);
        leftButton.setVisibility(View.VISIBLE);

        CommonRequest c = CommonRequest.getInstance();
        c.initFalge();
        c.isShowVerifyImage(this, verifyImage, verifyLayout);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }


    /**
     * Built when the activity is constructed, so it exists before initListeners attaches it to
     * phoneEdit.
     */
    TextWatcher phoneWatcher = new RegisterEditWatcher(this);

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.register_username_cancle:
                // setText also fires phoneWatcher, as TextWatcher callbacks run on programmatic
                // changes.
                phoneEdit.setText("");
                break;
            case R.id.register_verify_img:
                CommonRequest c = CommonRequest.getInstance();
                // requestFlags[0] is set before getVerifyImage, so taps made while it is true
                // queue no further image requests.
                if (!c.requestFlags[0]) {
                    //等待刷新验证码
                    c.requestFlags[0] = true;
                    CommonRequest.getInstance().getVerifyImage(this, verifyImage, null);
                }

                break;
            case R.id.register_get_autocode:
                phone = phoneEdit.getText().toString().trim();
                captcha = verifyEdit.getText().toString().trim();
                // Accepts 11 digits: a 1, then 3–9, then nine more digits. For example,
                // 13812345678 passes, 12812345678 fails on the second digit, and a 10-digit number
                // fails on length.
                String p = "^[1][3-9]{1}[0-9]{9}$";
                Pattern pattern = Pattern.compile(p);
                Matcher matcher;
                if (phone == null || "".equals(phone)) {
                    ToastUtil.show(context, R.string.login_autocode_username_hint);
                    phoneEdit.requestFocus();
                } else {
                    matcher = pattern.matcher(phone);
                    if (!matcher.matches()) {
                        ToastUtil.show(context, R.string.login_autocode_input_right_phone);
                        phoneEdit.requestFocus();
                    } else {
                        // isShown is true only if the layout and every ancestor are visible and
                        // attached. A hidden captcha row therefore skips the captcha check and
                        // uses the phone-only getAuthCode.
                        if (verifyLayout.isShown()) {
                            if (captcha == null || "".equals(captcha)) {
                                ToastUtil.show(context, R.string.login_img_code);
                                verifyEdit.requestFocus();
                            } else {
                                // Sends the typed captcha along with the captchaId held by the
                                // stored account.
                                CommonRequest commonRequest = CommonRequest.getInstance();
                                // Flag 1 guards the captcha-bearing request and flag 2 the
                                // phone-only one, so the two paths are throttled separately.
                                if (!commonRequest.requestFlags[1]) {
                                    //可以发请求
                                    commonRequest.getAuthCode(this, countdownHandler, countdownRunnable, phone, captcha, UserManager.getAccount(context).captchaId);
                                    commonRequest.requestFlags[1] = true;
                                }
                            }
                        } else {
                            CommonRequest commonRequest = CommonRequest.getInstance();
                            if (!commonRequest.requestFlags[2]) {
                                //可以发请求
                                commonRequest.getAuthCode(this, countdownHandler, countdownRunnable, phone);
                                commonRequest.requestFlags[2] = true;
                            }

                        }
                    }
                }

                break;
            case R.id.register_protocol:
                gotoActivity(ProtocolActivity.class);
                break;
            case R.id.register_next:
                MobclickAgent.onEvent(getApplicationContext(), "register_sure_btn");
                // Checks run in this order: phone empty, phone format, captcha (only when its row
                // is shown), code empty, code six digits. The first failure shows a toast, focuses
                // that field and stops.
                phone = phoneEdit.getText().toString().trim();//用户名
                captcha = verifyEdit.getText().toString().trim();//验证码
                String password = codeEdit.getText().toString().trim();//密码
                String p1 = "^[1][3-9]{1}[0-9]{9}$";
                // Exactly six digits: 123456 passes, while 12345 or 12345a fail.
                String p2 = "^[0-9]{6}$";
                Pattern pattern1 = Pattern.compile(p1);
                Pattern pattern2 = Pattern.compile(p2);
                Matcher matcher1;
                Matcher matcher2;
                if (phone == null || "".equals(phone)) {
                    ToastUtil.show(context, R.string.login_autocode_username_hint);
                    phoneEdit.requestFocus();
                } else {
                    //手机号检查
                    matcher1 = pattern1.matcher(phone);
                    if (!matcher1.matches()) {
                        ToastUtil.show(context, R.string.login_autocode_input_right_phone);
                        phoneEdit.requestFocus();
                    } else {
                        //验证码检查
                        if (verifyLayout.isShown()) {
                            if (captcha == null || "".equals(captcha)) {
                                ToastUtil.show(context, R.string.login_img_code);
                                verifyEdit.requestFocus();
                            } else {
                                //密码检查
                                if ("".equals(password)) {
                                    ToastUtil.show(context, R.string.login_autocode_pwd_hint);
                                    codeEdit.requestFocus();
                                } else {
                                    //密码匹配
                                    matcher2 = pattern2.matcher(password);
                                    if (matcher2.matches()) {
                                        //密码长度检查
                                        if (!submitting) {
                                            // This branch adds captcha and captcha_id. The branch
                                            // without a visible captcha sends the same fields
                                            // minus those two.
                                            Map<String, String> params = new HashMap<String, String>();
                                            params.put("grant_type", "password");
                                            params.put("username", phone);
                                            params.put("password", password);
                                            params.put("passwd_type", "0");
                                            params.put("captcha", captcha);
                                            params.put("captcha_id", UserManager.getAccount(context).captchaId);
                                            params.put("channel_id", "app");
                                            params.put("channel_name", "android");
                                            // submitting is set right after the call, on the same
                                            // thread, so the next tap already sees it.
                                            registerAccount(params);
                                            submitting = true;
                                        }
                                    } else {
                                        ToastUtil.show(context, R.string.login_autocode_input_right_authcode);
                                        codeEdit.requestFocus();
                                    }

                                }
                            }
                        } else {
                            //密码检查
                            if ("".equals(password)) {
                                ToastUtil.show(context, R.string.login_autocode_pwd_hint);
                                codeEdit.requestFocus();
                            } else {
                                //密码匹配
                                matcher2 = pattern2.matcher(password);
                                if (matcher2.matches()) {
                                    //密码长度检查
                                    if (!submitting) {
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("grant_type", "password");
                                        params.put("username", phone);
                                        params.put("password", password);
                                        params.put("passwd_type", "0");
                                        params.put("channel_id", "app");
                                        params.put("channel_name", "android");
                                        registerAccount(params);
                                        submitting = true;
                                    }
                                } else {
                                    ToastUtil.show(context, R.string.login_autocode_input_right_authcode);
                                    codeEdit.requestFocus();
                                }

                            }
                        }
                    }
                }
                break;
            // Both the overlay and the change-phone text only hide the overlay; the phone field
            // keeps what was typed.
            case R.id.register_phone_used_rl:          //手机号已被使用   蒙版
                phoneUsedLayout.setVisibility(View.GONE);
                break;
            case R.id.register_change_phone:
                phoneUsedLayout.setVisibility(View.GONE);
                break;
            // Opens LoginActivity and finishes this screen so it leaves the back stack.
            case R.id.register_back_login:
                gotoActivity(LoginActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * @param otherParams
     * @description 注册
     * @return void
     */
    private void registerAccount(Map<String, String> otherParams) {
        // Shows the progress dialog, resets userAccount and posts the form with the login header
        // to loginUrl. RegisterCallback receives the same map.
        getProgressDialog().show();
        userAccount = new UserAccount();
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        params.addParams(otherParams);
        RequestManager.getInstance().doRequest(1,
                UrlProvider.getInstance().getBaseUrl().loginUrl, params,
                new RegisterCallback(this, otherParams));

    }

    @Override
    protected void onSessionIdSuccess() {
        // Base handling runs first, then account info is requested with the stored token.
        super.onSessionIdSuccess();
        fetchUserInfo();
    }

    /**
     * Both are created at construction, before any getAuthCode call receives them.
     */
    Handler countdownHandler = new RegisterCountdownHandler(this);
    Runnable countdownRunnable = new RegisterCountdownTask(this);

    /**
     * 调用个人信息接口
     */
    private void fetchUserInfo() {
        // Same request as LoginActivity's fetchUserInfo, but the reply goes to
        // RegisterAccountInfoCallback.
        RequestParams requestParams = new RequestParams();
        requestParams.setLoginHeader();
        requestParams.addParams("access_token", UserManager.getAccount(this).accessToken);
        RequestManager.getInstance().doRequest(1,
                UrlProvider.getInstance().getBaseUrl().accountInfoUrl, requestParams,
                new RegisterAccountInfoCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending posts of countdownRunnable so the countdown stops acting on this
        // destroyed activity.
        countdownHandler.removeCallbacks(countdownRunnable);
    }

}
