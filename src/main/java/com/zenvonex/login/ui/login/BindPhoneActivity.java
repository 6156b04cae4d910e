/*
 * Binds a mobile number to the logged-in account using an SMS code. The code is requested once the
 * number passes checkPhoneInput: sendAutoCode posts the mobile to bindPhoneCaptchaUrl. The confirm
 * button validates the number and the code, and bindPhone posts both with the stored access token.
 * After onSessionDone the screen requests user info with AccountInfoCallback. Leaving by the
 * title's left button, the back key or the back-to-login link always logs out locally, opens
 * LoginActivity and finishes. The watcher, countdown task and handler are each built with this
 * activity, and onDestroy removes the task from the handler.
 */
package com.zenvonex.login.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.R;
import com.zenvonex.login.auth.VerifyCodeRequest;

public class BindPhoneActivity extends BasicBaseActivity implements View.OnClickListener{

    /**
     * Link that logs out locally and returns to the login screen.
     */
    private TextView backLoginButton;

    /** 手机号码输入框 */
    private EditText phoneInput;

    /** 清除手机号码输入按钮 */
    ImageView clearPhoneButton;

    /** 验证码输入框 */
    private EditText autoCodeInput;

    /** 获取验证码按钮 */
    TextView getAutoCodeButton;

    /** 确定按钮 */
    private Button sureButton;

    /** 手机号被使用布局 */
    RelativeLayout phoneUsedLayout;

    /** 修改手机号按钮 */
    private TextView phoneChangeButton;

    Context context = BindPhoneActivity.this;

    int countdownSeconds = 90;

    /**
     * Set by checkPhoneInput and read by sendAutoCode and bindPhone, so both requests use the
     * number as last validated.
     */
    String phone;

    /**
     * Set only by validateAutoCode after the phone check passes, and read by bindPhone.
     */
    private String autoCode;

    /** 手机号输入监听 */
    TextWatcher phoneWatcher = new BindPhoneTextWatcher(this);

    Runnable countdownTask = new BindPhoneCountdownTask(this);

    Handler countdownHandler = new BindPhoneHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_bind_phone;
    }

    @Override
    protected void findViews() {
        phoneInput = (EditText) findViewById(R.id.etPhone);
        clearPhoneButton = (ImageView) findViewById(R.id.ivPhoneCancle);
        autoCodeInput = (EditText) findViewById(R.id.etAutoCode);
        getAutoCodeButton = (TextView) findViewById(R.id.tvGetAutoCode);
        sureButton = (Button) findViewById(R.id.btnSure);
        phoneUsedLayout = (RelativeLayout) findViewById(R.id.rlPhoneUsed);
        phoneChangeButton = (TextView) findViewById(R.id.tvPhoneChange);
        backLoginButton = (TextView) findViewById(R.id.tvBackLogin);
    }

    @Override
    protected void initData() {
        phoneInput.addTextChangedListener(phoneWatcher);
        clearPhoneButton.setOnClickListener(this);
        getAutoCodeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        phoneUsedLayout.setOnClickListener(this);
        phoneChangeButton.setOnClickListener(this);
        backLoginButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        VerifyCodeRequest.getInstance().initFlag();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.ivPhoneCancle) {
            // Clearing the text also fires phoneWatcher, because it is attached to this field.
            phoneInput.setText("");
        } else if(v.getId() == R.id.tvGetAutoCode) {
            // checkPhoneInput only validates the phone number here. The code is requested once the
            // number passes.
            if(checkPhoneInput()) {
                sendAutoCode();
            }
        } else if(v.getId() == R.id.btnSure) {
            if(validateAutoCode()) {
                bindPhone();
            }
        } else if(v.getId() == R.id.rlPhoneUsed) {
            // Tapping the layout and tapping the change button both just hide it; the typed number
            // is kept.
            phoneUsedLayout.setVisibility(View.GONE);
        } else if(v.getId() == R.id.tvPhoneChange) {
            phoneUsedLayout.setVisibility(View.GONE);
        } else if(v.getId() == R.id.tvBackLogin) {
            // The local session is dropped before LoginActivity opens, so leaving never keeps the
            // unbound login.
            UserManager.localLogout(getApplicationContext());
            openActivity(LoginActivity.class);
            this.finish();
        }
    }

    /**
     * Empty input is rejected first, then a bad format. Each failure shows its toast, focuses the
     * field and returns false. phone is assigned before the checks, so it also holds rejected
     * input.
     */
    private boolean checkPhoneInput() {
        boolean judge = false;
        phone = phoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(context, R.string.login_autocode_username_hint);
            phoneInput.requestFocus();
        } else if(!StringUtils.checkMobile(phone)) {
            ToastUtil.show(context, R.string.login_autocode_input_right_phone);
            phoneInput.requestFocus();
        } else {
            judge = true;
        }
        return judge;
    }

    /**
     * The phone is re-validated here, so a number edited after the code was sent is the one bound.
     * The code is read only if that check passes, which leaves autoCode unchanged otherwise.
     */
    private boolean validateAutoCode() {
        boolean judge = false;
        if(checkPhoneInput()) {
            autoCode = autoCodeInput.getText().toString().trim();
            if (StringUtils.isEmpty(autoCode)) {
                ToastUtil.show(context, R.string.login_autocode_pwd_hint);
                autoCodeInput.requestFocus();
            } else if(!StringUtils.checkCardPwd(autoCode)) {
                ToastUtil.show(context, R.string.login_autocode_input_right_authcode);
                autoCodeInput.requestFocus();
            } else {
                judge = true;
            }
        }
        return judge;
    }

    private void sendAutoCode() {
        // The progress dialog is shown before the request and is not closed in this method.
        getProgressDialog().show();
        RequestParams params = new RequestParams<>();
        params.setLoginHeader();
        params.addParams("mobile",phone);
        LogUtils.d(">>>>>mobile=" + phone);
        // 请求短信验证码
        RequestManager.getInstance().doRequest(1
                , UrlManager.getInstance().getBaseUrl().bindPhoneCaptchaUrl, params, new CheckPhoneCallback(this));
    }

    private void bindPhone() {
        getProgressDialog().show();
        RequestParams params = new RequestParams<>();
        params.setLoginHeader();
        // The access token comes from the stored account, so this flow needs a login that has
        // already saved one.
        params.addParams("access_token",UserManager.getAccount(context).accessToken);
        params.addParams("mobile",phone);
        params.addParams("captcha",autoCode);
        LogUtils.d(">>>>>mobile=" + phone);
        RequestManager.getInstance().doRequest(1
                , UrlManager.getInstance().getBaseUrl().bindPhoneUrl, params, new BindPhoneCallback(this));
    }

    /** 设置绑定手机号登录成功 */
    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        // User info is fetched only after the session step completes, using the same stored access
        // token.
        requestUserInfo();
    }

    /** 请求用户信息 */
    private void requestUserInfo() {
        RequestParams params = new RequestParams<>();
        params.setLoginHeader();
        params.addParams("access_token", UserManager.getAccount(BindPhoneActivity.this).accessToken);
        RequestManager.getInstance().doRequest(
                1, UrlManager.getInstance().getBaseUrl().userInfoUrl
                , params, new AccountInfoCallback(this));
    }

    /**
     * Same exit as the back key: local logout, then open LoginActivity and finish.
     */
    @Override
    protected void onLeftClick(View v) {
        UserManager.localLogout(getApplicationContext());
        startActivity(new Intent(this, LoginActivity.class));
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // The back key returns true, so the default back handling is skipped in favour of the
        // logout path. Every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            UserManager.localLogout(getApplicationContext());
            startActivity(new Intent(this, LoginActivity.class));
            this.finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queued countdown is removed so it cannot run after the activity is gone.
        countdownHandler.removeCallbacks(countdownTask);
    }
}
