/*
 * Binds a phone number to the logged-in account in two requests. First a verification code is sent
 * to the number typed in, once it passes the format check. Then the number, the six-digit code and
 * the stored access token are posted. Code sending is guarded by flags[3] on the shared
 * CommonRequest, and the bind post by the submitting field; responses go to callback classes that
 * receive this activity. A successful session id leads to a user-info request. Leaving by the
 * title back button, the back key or back-to-login logs out locally and reopens LoginActivity.
 */
package com.zenvonex.official.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.network.CommonRequest;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

import java.util.regex.Pattern;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    Context context = this;

    // 表单中的控件
    private EditText phoneEdit;
    ImageView clearPhoneButton;
    private EditText codeEdit;
    TextView getCodeButton;
    private TextView nextButton;
    /**
     * Filled from the input just before each request; sendAuthCode and bindPhone read this field,
     * not the EditText.
     */
    String phone;
    private String captcha;

    //绑定过的手机号码
    RelativeLayout usedPhoneLayout;
    private LinearLayout usedPhoneList;//已绑定手机列表
    private TextView changeNumberButton;//换个号码
    private TextView backToLoginButton;//回到登录页面

    // 提交标识符
    boolean submitting = false;

    // 倒计时时长
    int countdownSeconds = 90;

    // 手机号码变更时的事件处理
    TextWatcher phoneWatcher = new PhoneTextWatcher(this);

    // 延时操作(倒计时操作)
    Runnable countdownRunnable = new CountdownRunnable(this);

    // 延时处理(倒计时)
    Handler countdownHandler = new CountdownHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitleBar also calls initFalge on the shared CommonRequest, whose flags array gates
        // code sending below.
        initTitleBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_bind_phone;
    }

    @Override
    protected void initViews() {
        phoneEdit = (EditText) findViewById(R.id.bind_phone_num);
        clearPhoneButton = (ImageView) findViewById(R.id.bind_phone_num_cancle);
        codeEdit = (EditText) findViewById(R.id.bind_phone_autocode);
        getCodeButton = (TextView) findViewById(R.id.bind_phone_get_autocode);
        nextButton = (TextView) findViewById(R.id.bind_phone_next);

        //已绑定手机号码界面
        usedPhoneLayout = (RelativeLayout) findViewById(R.id.bind_phone_num_used_rl);
        usedPhoneList = (LinearLayout) findViewById(R.id.bind_phone_num_used_ll);
        changeNumberButton = (TextView) findViewById(R.id.bind_phone_change_num);
        backToLoginButton = (TextView) findViewById(R.id.bind_phone_back_login);
    }

    @Override
    protected void initListeners() {
        phoneEdit.addTextChangedListener(phoneWatcher);

        clearPhoneButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // The overlay hides itself when tapped. Its list also gets this listener, but no case in
        // onClick matches the list's id, so a tap on the list does nothing. Because the list is
        // now clickable, the touch is consumed there and does not reach the overlay behind it.
        usedPhoneLayout.setOnClickListener(this);
        usedPhoneList.setOnClickListener(this);
        changeNumberButton.setOnClickListener(this);
        backToLoginButton.setOnClickListener(this);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {

        titleBar.setTitle(R.string.login_bind_phone);

        leftButton.setVisibility(View.VISIBLE);

        //初始化标识
        CommonRequest.getInstance().initFalge();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 清空输入框
            case R.id.bind_phone_num_cancle:
                phoneEdit.setText("");
                break;


            // 获取验证码
            case R.id.bind_phone_get_autocode:

                // The number is trimmed before every check, so surrounding spaces never fail the
                // pattern.
                phone = phoneEdit.getText().toString().trim();

                // 无效检测
                if ("".equals(phone)) {
                    ToastUtil.show(context, R.string.login_autocode_username_hint);
                    phoneEdit.requestFocus();
                    return;
                }

                // 手机号码检测
                if (!Pattern.compile("^[1][3-9]{1}[0-9]{9}$").matcher(phone).matches()) {
                    // Reached when the number is not 1, then a digit from 3 to 9, then nine more
                    // digits (11 in all). For example, 13812345678 passes, while 12812345678 fails
                    // on its second digit.
                    ToastUtil.show(context, R.string.login_autocode_input_right_phone);
                    phoneEdit.requestFocus();
                    return;
                }

                // In this class flags[3] is set only here, right after the request is queued.
                // Further taps on get-code send nothing while it stays true.
                if (!CommonRequest.getInstance().flags[3]) {//发送验证码
                    sendAuthCode();
                    CommonRequest.getInstance().flags[3] = true;
                }
                break;

            // 下一步
            case R.id.bind_phone_next:

                // Both fields are read again here, since the user may have edited the number after
                // the code was sent.
                phone = phoneEdit.getText().toString().trim();
                captcha = codeEdit.getText().toString().trim();

                // 无效检测
                if (phone == null || "".equals(phone)) {
                    ToastUtil.show(context, R.string.login_autocode_username_hint);
                    phoneEdit.requestFocus();
                    return;
                }

                // 手机号码检测
                if (!Pattern.compile("^[1][3-9]{1}[0-9]{9}$").matcher(phone).matches()) {
                    ToastUtil.show(context, R.string.login_autocode_input_right_phone);
                    phoneEdit.requestFocus();
                    return;
                }

                if (captcha == null || "".equals(captcha)) {

                    ToastUtil.show(context, R.string.login_autocode_pwd_hint);
                    codeEdit.requestFocus();
                    return;
                }

                // 验证码检测
                if (!Pattern.compile("^[0-9]{6}$").matcher(captcha).matches()) {
                    // The code must be exactly six digits; 12345 and 12a456 both fail.
                    ToastUtil.show(context, R.string.login_autocode_input_right_authcode);
                    codeEdit.requestFocus();
                    return;
                }

                // submitting is set after bindPhone queues its request, and nothing in this class
                // clears it, so repeated taps post only once.
                if (!submitting) {
                    bindPhone();
                    submitting = true;
                }


                break;

            // 以下为已绑定过注册手机号码界面点击事件
            case R.id.bind_phone_num_used_rl:
                // Tapping the overlay background or "换个号码" only hides the overlay and goes back to
                // the form.
                usedPhoneLayout.setVisibility(View.GONE);
                break;
            case R.id.bind_phone_change_num:
                usedPhoneLayout.setVisibility(View.GONE);
                break;
            case R.id.bind_phone_back_login:
                // Same exit path as the back button and the back key: the local session is dropped
                // before LoginActivity opens.
                UserManager.localLogout(getApplicationContext());

                gotoActivity(LoginActivity.class);
                finish();
        }
    }

    /**
     * 发送验证码请求(for绑定手机功能)
     */
    private void sendAuthCode() {

        getProgressDialog().show();

        RequestParams requestParams = new RequestParams();
        requestParams.setLoginHeader();
        // Only the mobile number is sent; the response is handled by CheckPhoneCallback.
        requestParams.addParams("mobile", phone);

        LeafLogger.debug(">>>>>mobile=" + phone);

        RequestManager.getInstance().doRequest(Request.Method.POST,
                UrlProvider.getInstance().getBaseUrl().sendAuthCodeUrl,
                requestParams, new CheckPhoneCallback(this));
    }

    /**
     * 绑定手机
     */
    private void bindPhone() {


        getProgressDialog().show();

        com.zenvonex.official.network.RequestParams requestParams = new RequestParams();
        requestParams.setLoginHeader();
        // Needs UserManager.getAccount to return a stored account, because its accessToken is read
        // without a check.
        requestParams.addParams("access_token", UserManager.getAccount(context).accessToken);
        requestParams.addParams("mobile", phone);
        requestParams.addParams("captcha", captcha);

        LeafLogger.debug(">>>>>mobile=" + phone);

        RequestManager.getInstance().doRequest(Request.Method.POST,
                UrlProvider.getInstance().getBaseUrl().bindPhoneUrl,
                requestParams, new BindPhoneCallback(this));
    }

    @Override
    protected void onSessionIdSuccess() {
        super.onSessionIdSuccess();

        // Once the base class has handled the session id, the account's details are fetched with
        // the same stored access token.
        requestUserInfo();
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {

        RequestParams params = new RequestParams();
        params.setLoginHeader();
        params.addParams("access_token", UserManager.getAccount(context).accessToken);
        // The reply goes to AccountInfoCallback, which receives this activity.
        RequestManager.getInstance().doRequest(Request.Method.POST,
                UrlProvider.getInstance().getBaseUrl().userInfoUrl,
                params, new AccountInfoCallback(this));

    }

    @Override
    protected void onBackClick(View v) {
        UserManager.localLogout(getApplicationContext());

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) after logging out and opening LoginActivity, so
        // the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UserManager.localLogout(getApplicationContext());

            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);

            finish();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Any queued countdownRunnable is dropped, so no countdown step runs after the activity is
        // destroyed.
        super.onDestroy();
        // 移除倒计时的延时操作
        countdownHandler.removeCallbacks(countdownRunnable);
    }
}
