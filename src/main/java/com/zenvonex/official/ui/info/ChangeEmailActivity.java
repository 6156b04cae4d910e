/*
 * Lets a signed-in user change their email in two steps: request a code sent to the new address,
 * then submit the address with a six-digit code. onClick checks the inputs, copies them into the
 * email and captcha fields, and calls a request method, which reads those fields and posts them
 * with the account's access token. EmailCodeCallback or ChangeEmailCallback handles each response.
 * The isFirstIn flags allow each request to be sent once. A countdown Runnable and Handler pair is
 * also held, and the runnable is removed from the handler in onDestroy.
 */
package com.zenvonex.official.ui.info;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改邮箱
 */
public class ChangeEmailActivity extends BaseActivity implements View.OnClickListener {
	Context context = this;
	// 邮箱
	private EditText emailInput;
	// 清除输入
	ImageView clearButton;
	// 验证码
	private EditText pwdInput;
	// 获取验证码
	TextView getCodeText;
	// 下一步
	private Button nextButton;

	private String captcha;// 验证码
	/**
	 * Index 0 guards the code request and index 1 guards the change request; this class sets them
	 * to true and never clears them.
	 */
	boolean[] isFirstIn = new boolean[2];
	// 计数器 倒数时间
	int num = 90;

	/**
	 * Written in onClick before either request method runs, because both methods read this field
	 * rather than the input box.
	 */
	String email;// 邮箱

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_email;
	}

	@Override
	protected void initViews() {
		emailInput = (EditText) findViewById(R.id.change_email_name);
		clearButton = (ImageView) findViewById(R.id.change_email_name_cancle);
		// 验证码
		pwdInput = (EditText) findViewById(R.id.change_email_pwd);
		// 获取验证码
		getCodeText = (TextView) findViewById(R.id.change_email_get_autocode);
		// 下一步
		nextButton = (Button) findViewById(R.id.change_email_next);
	}

	@Override
	protected void initListeners() {// 添加监听

		emailInput.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(ChangeEmailActivity.this);
		getCodeText.setOnClickListener(ChangeEmailActivity.this);
		nextButton.setOnClickListener(ChangeEmailActivity.this);
	};

	private void initTitleBar() {
		// 设置标题
		titleBar.setTitle(R.string.change_email);
		leftButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 删除邮箱
		case R.id.change_email_name_cancle:
			// Clearing the text also clears the value the next click will read and check.
			emailInput.setText("");
			break;
		// 获取验证码
		case R.id.change_email_get_autocode:
			// Trimmed, so an input of only spaces counts as empty and shows the hint.
			email = emailInput.getText().toString().trim();
			// 请输入邮箱
			if (email == null || "".equals(email)) {
				ToastUtil.show(context, R.string.change_email_name_hint);
				emailInput.requestFocus();
				break;
			}
			// 请输入正确的邮箱
			if (!email.contains("@") || !email.contains(".")) {
				ToastUtil.show(context, R.string.change_email_input_right_email);
				emailInput.requestFocus();
				break;
			}
			// After the first request is sent, later taps pass validation but send nothing.
			if (!isFirstIn[0]) {
				requestEmailCode();
				isFirstIn[0] = true;
			}
			break;
			
			// 下一步
		case R.id.change_email_next:
			email = emailInput.getText().toString().trim();
			// The code is read here but checked only after the email, so the email error is always
			// shown first.
			captcha = pwdInput.getText().toString().trim();
			// 请输入邮箱
			if (email == null || "".equals(email)) {
				ToastUtil.show(context, R.string.change_email_name_hint);
				emailInput.requestFocus();
				break;
			}
			// 请输入正确的邮箱
			if (!email.contains("@") || !email.contains(".")) {
				ToastUtil.show(context, R.string.change_email_input_right_email);
				emailInput.requestFocus();
				break;
			}
			// 请输入获取的验证码
			if (captcha == null || "".equals(captcha)) {
				ToastUtil.show(context, R.string.forget_pwd_second_authcode);
				pwdInput.requestFocus();
				break;
			}
			// 请输入正确的验证码
			Pattern p = Pattern.compile("^[0-9]{6}$");
			Matcher m = p.matcher(captcha);
			if (!m.matches()) {
				ToastUtil.show(context, R.string.forget_pwd_first_input_right_authcode);
				pwdInput.requestFocus();
				break;
			}
			// Even if the inputs change, the change request goes out at most once per instance.
			if (!isFirstIn[1]) {
				requestEmailChange();
				isFirstIn[1] = true;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取邮箱验证码请求
	 */
	private void requestEmailCode() {
		// The progress dialog appears before the request is built; this method never hides it.
		getProgressDialog().show();
		RequestParams<JSONObject> params = new RequestParams<JSONObject>();
		// 设置登录请求头
		params.setLoginHeader();
		// 设置参数
		params.addParams("access_token", UserManager.getAccount(context)
				.accessToken);
		// Uses the email saved in onClick, and sends the same field to the change request.
		params.addParams("email", email);
		LeafLogger.d(">>>>>email=" + email);

		// 请求网络获取邮箱验证码
		RequestManager.getInstance().doRequest(Request.Method.POST,
				UrlProvider.getInstance().getBaseUrl().emailCaptchaUrl, params,
				new EmailCodeCallback(this));
	}

	/**
	 * 修改邮箱账号请求
	 */
	private void requestEmailChange() {
		getProgressDialog().show();
		RequestParams<JSONObject> params = new RequestParams<JSONObject>();
		// 设置登录请求头
		params.setLoginHeader();
		// 设置参数
		params.addParams("access_token", UserManager.getAccount(context)
				.accessToken);
		params.addParams("email", email);
		// The captcha has already passed the six-digit check in onClick.
		params.addParams("captcha", captcha);
		// The email and captcha are logged, but the token is written as asterisks.
		LeafLogger.d(">>>>>email=" + email + ",captcha=" + captcha
				+ ",access_token=***");

		// 请求网络修改邮箱
		RequestManager.getInstance().doRequest(Request.Method.POST,
				UrlProvider.getInstance().getBaseUrl().changeEmailUrl, params,
				new ChangeEmailCallback(this));
	}

	/**
	 * 输入框变化监听
	 */
	TextWatcher textWatcher = new ChangeEmailTextWatcher(this);

	/**
	 * 计時器
	 */
	Runnable runable = new CountdownRunnable(this);
	//修改邮箱计时器事件处理
	Handler handler = new EmailCountdownHandler(this);



	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Removes any pending countdown runnable, so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacks(runable);
	}
}
