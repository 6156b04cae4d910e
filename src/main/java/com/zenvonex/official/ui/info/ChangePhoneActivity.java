/*
 * Lets a signed-in user move their account to a new phone number: the user first requests a
 * verification code for the typed number, then submits the number with the code. Both taps read
 * and check the input. The get-code path hands the number, the account token and this activity's
 * countdown handler and runnable to VerifyCodeRequest. The next path calls changeMobile, which
 * posts number, code and token with a ChangeMobileCallback. A shared VerifyCodeRequest flag and
 * the submitting field each block a repeat request.
 */
package com.zenvonex.official.ui.info;

import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.auth.VerifyCodeRequest;
import com.zenvonex.official.R;

import java.util.regex.Pattern;

/**
 * <p>更改手机号页面</p>
 */
public class ChangePhoneActivity extends BasicBaseActivity implements View.OnClickListener {

	//手机号输入框
	private EditText mobileInput;
	//手机号输入框清空按钮
	ImageView cancelMobileIcon;
	//验证码输入框
	private EditText authCodeInput;
	//获取验证码按钮
	TextView getAuthCodeView;
	//下一步
	private Button nextButton;
	//上下文对象
	Context context=this;
	//是否正在提交
	boolean submitting=false;
	/**
	 * Set from the input on every get-code and next tap; changeMobile sends this field, so it must
	 * be assigned before that call.
	 */
	String mobile;
	/**
	 * Trimmed code input from the latest next tap, sent as the captcha parameter.
	 */
	private String authCode;
	//验证码倒计时状态
	int countdown=90;
	//输入框清空按钮操作
	TextWatcher mobileWatcher=new ChangePhoneWatcher(this);
	//倒数计时器
	Runnable countdownRunnable=new CountdownTicker(this);
	/**
	 * Passed with the countdown runnable to getAuthCode; onDestroy removes that runnable from it.
	 */
	Handler countdownHandler=new CountdownHandler(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_phone;
	}

	@Override
	protected void findViews() {
		mobileInput = (EditText) findViewById(R.id.change_phone_mobile);
		cancelMobileIcon = (ImageView) findViewById(R.id.change_phone_mobile_cancle);
		authCodeInput = (EditText) findViewById(R.id.change_phone_pwd);
		getAuthCodeView = (TextView) findViewById(R.id.change_phone_get_autocode);
		nextButton = (Button) findViewById(R.id.change_phone_next);
	}
	
    @Override
	protected void initData() {
		
		// Uses the views looked up in findViews, so that must already have run.
		mobileInput.addTextChangedListener(mobileWatcher);
    	
    	cancelMobileIcon.setOnClickListener(this);
    	getAuthCodeView.setOnClickListener(this);
    	nextButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		titleBar.setTitle(R.string.change_phone);
    	leftButton.setVisibility(View.VISIBLE);
    	//初始化验证码请求标志
    	VerifyCodeRequest.getInstance().initFlag();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_phone_mobile_cancle:
			mobileInput.setText("");
			break;
		case R.id.change_phone_get_autocode:
			// Rejects an empty value or anything other than 11 digits starting with 1 and then 3
			// to 9; 13812345678 passes, 12812345678 fails.
			mobile = mobileInput.getText().toString().trim();
			if ("".equals(mobile)) {// 手机号不能为空
				ToastUtil.show(context, R.string.login_autocode_username_hint);
				mobileInput.requestFocus();
				return;
			} else if (!Pattern.compile("^[1][3-9]{1}[0-9]{9}$")
					.matcher(mobile).matches()) {// 手机号不合法
				ToastUtil.show(context,
						R.string.login_autocode_input_right_phone);
				mobileInput.requestFocus();
				return;
			}
			// 防止重复请求
			if (!VerifyCodeRequest.getInstance().requestFlags[3]) {
				 // Slot 3 of the shared flag array guards this request; it is raised only after
				 // getAuthCode is called, and this class resets it only through initFlag at setup.
				 VerifyCodeRequest.getInstance().getAuthCode(this,countdownHandler,countdownRunnable,mobile,UserManager.getAccount(context).accessToken);
				VerifyCodeRequest.getInstance().requestFlags[3] = true;
			}
			break;
		case R.id.change_phone_next:
			// Both inputs are read again, so the values sent are those shown now, not those from
			// the get-code tap.
			mobile = mobileInput.getText().toString().trim();
			authCode = authCodeInput.getText().toString().trim();
			if (mobile == null || "".equals(mobile)) {
				ToastUtil.show(context, R.string.login_autocode_username_hint);
				mobileInput.requestFocus();
				return;
			} else if (!Pattern.compile("^[1][3-9]{1}[0-9]{9}$")
					.matcher(mobile).matches()) {// 手机号不合法
				ToastUtil.show(context,
						R.string.login_autocode_input_right_phone);
				mobileInput.requestFocus();
				return;
			} else if (authCode == null || "".equals(authCode)) {
				ToastUtil.show(context, R.string.change_phone_input_authcode);
				authCodeInput.requestFocus();
				return;
			} else if (!Pattern.compile("^[0-9]{6}$").matcher(authCode).matches()) {// 验证码格式不正确
				ToastUtil.show(context,
						R.string.change_phone_autocode_error_toast);
				authCodeInput.requestFocus();
				return;
			}
			
			// 防止重复请求
			if (!submitting) {
				// The flag is raised after the request starts and is never lowered in this class,
				// so later taps send nothing more.
				changeMobile();
				submitting = true;
			}
			break;
		}
	}
	
	/**
	 * 提交更换手机号请求
	 */
	private void changeMobile() {
		getProgressDialog().show();
		RequestParams params = new RequestParams<>();
		params.setLoginHeader();
		params.addParams("access_token", UserManager.getAccount(context).accessToken);
		params.addParams("mobile", mobile);
		params.addParams("captcha", authCode);
		LogUtils.d(">>>>>mobile=" + mobile + ",captcha="
				+ authCode);
		RequestManager.getInstance().doRequest(
				1, 
				UrlManager.getInstance().getBaseUrl().changeMobileUrl, 
				params, 
				new ChangeMobileCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending post of the countdown runnable so it cannot run after the activity
		// is gone.
		countdownHandler.removeCallbacks(countdownRunnable);
	}

}
