/*
 * Password login tab of LoginActivity: reads the username and password, plus an image captcha when
 * the stored account's needCaptcha is "1", and hands the parameters to loginActivity.doLogin.
 * onCreateView wires the fields, calls CommonRequest.initFalge and loads the first captcha image
 * when needed. onClick handles the clear icons, captcha refresh, submit and navigation, while
 * refreshUI focuses the username when tab 0 is current. loginActivity.scrollAllowed serves as the
 * submit latch shared with the activity.
 */
package com.zenvonex.official.ui.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.zenvonex.official.ui.login.ForgetPasswordActivity;
import com.zenvonex.official.ui.login.LoginActivity;
import com.zenvonex.official.ui.login.RegisterActivity;
import com.zenvonex.official.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 普通登录页
 * 
 * 
 */
public class OrdinaryFragment extends BaseFragment implements View.OnClickListener {

	private LoginActivity loginActivity;

	private View rootView;
	private EditText usernameEdit;
	private EditText passwordEdit;
	/**
	 * Package-visible, so other classes in this package, such as the watchers built below, can
	 * reach these icons.
	 */
	ImageView usernameClearIcon; // 账户清空
	ImageView passwordClearIcon; // 密码清空
	private LinearLayout verifyLayout;
	private EditText verifyEdit;
	private ImageView verifyImage;
	private TextView forgetPwdText;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			loginActivity = (LoginActivity) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is cached, so the listeners, the flag reset and the first captcha
		// fetch run only once per instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_login_ordinary,
					container, false);

			usernameEdit = (EditText) rootView
					.findViewById(R.id.login_ordinary_username);
			usernameEdit.addTextChangedListener(usernameWatcher);
			usernameClearIcon = (ImageView) rootView
					.findViewById(R.id.login_ordinary_username_cancle);
			usernameClearIcon.setOnClickListener(this);

			passwordEdit = (EditText) rootView
					.findViewById(R.id.login_ordinary_pwd);
			passwordEdit.addTextChangedListener(passwordWatcher);
			passwordClearIcon = (ImageView) rootView
					.findViewById(R.id.login_ordinary_pwd_cancle);
			passwordClearIcon.setOnClickListener(this);
			verifyLayout = (LinearLayout) rootView
					.findViewById(R.id.login_ordinary_verify_ll);

			verifyEdit = (EditText) rootView
					.findViewById(R.id.login_ordinary_verify_text);

			verifyImage = (ImageView) rootView
					.findViewById(R.id.login_ordinary_verify_img);
			verifyImage.setOnClickListener(this);
			forgetPwdText = (TextView) rootView
					.findViewById(R.id.login_ordinary_forget_pwd);
			forgetPwdText.setOnClickListener(this);

			Button btnNext = (Button) rootView
					.findViewById(R.id.login_ordinary_next);
			btnNext.setOnClickListener(this);

			TextView registerText = (TextView) rootView
					.findViewById(R.id.login_ordinary_register);
			registerText.setOnClickListener(this);

			//刷新图片验证码标识位
			CommonRequest.getInstance().initFalge();
			
			// When needCaptcha is "1", the first image is fetched at once and requestFlags[0]
			// marks that fetch as started.
			if ("1".equals(UserManager.getAccount(getActivity()).needCaptcha)) {
				CommonRequest.getInstance().getVerifyImage(loginActivity, verifyImage, verifyLayout);
				
				//刷新图片验证码标识位
				CommonRequest.getInstance().requestFlags[0] =true;
			}
		}

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_ordinary_username_cancle:
			usernameEdit.setText("");
			break;
		case R.id.login_ordinary_pwd_cancle:
			passwordEdit.setText("");
			break;
		case R.id.login_ordinary_verify_img:
			//满足刷新条件，发起刷新请求
			if(!CommonRequest.getInstance().requestFlags[0]){
				
				//刷新图片验证码标识位
				CommonRequest.getInstance().requestFlags[0]  = true;
				
				CommonRequest.getInstance().getVerifyImage(loginActivity, verifyImage, verifyLayout);	
			}
			break;
		case R.id.login_ordinary_next:
			MobclickAgent.onEvent(getContext(), "login_by_private_password_sure");
			String username = usernameEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			String verifyCode = verifyEdit.getText().toString().trim();

			if (username == null || "".equals(username)) {
				ToastUtil.show(getActivity(),
						R.string.login_ordinary_username_hint);
				usernameEdit.requestFocus();
				break;
			} else if (Pattern.compile("^[0-9]{16}$").matcher(username)
					.matches()) {
				ToastUtil.show(getActivity(),
						R.string.login_ordinary_username_cardnum);
				usernameEdit.requestFocus();
				break;
			} else if (password == null || "".equals(password)) {
				ToastUtil.show(getActivity(), R.string.login_ordinary_pwd_hint);
				passwordEdit.requestFocus();
				break;
			}

			// Submits only while scrollAllowed is false and sets it true after doLogin, so
			// repeated taps send a single login.
			if (!loginActivity.scrollAllowed) {

				Map<String, String> params = new HashMap<String, String>();
				params.put("grant_type", "password");
				params.put("username", username);
				params.put("password", password);
				params.put("passwd_type", "1");
				params.put("channel_id", "app");
				params.put("channel_name", "android");

				// needCaptcha is read again at submit time. An empty captcha breaks out before
				// doLogin, which leaves scrollAllowed false so the user can retry.
				if ("1".equals(UserManager.getAccount(getActivity()).needCaptcha)) {
					if (verifyCode == null || "".equals(verifyCode)) {
						ToastUtil.show(getActivity(), R.string.login_img_code);
						verifyEdit.requestFocus();
						break;
					} else {
						params.put("captcha", verifyCode);
						// captcha_id is read from the stored account alongside the typed code.
						params.put("captcha_id", UserManager.getAccount(getActivity()).captchaId);
					}
				}
				loginActivity.doLogin(params, verifyImage, verifyLayout);
				loginActivity.scrollAllowed = true;
			}

			break;
		case R.id.login_ordinary_register:
			startActivity(new Intent(getActivity(), RegisterActivity.class));
			// Register closes the login screen by finishing it, while forgot-password opens on top
			// of it.
			loginActivity.finish();
			break;
		case R.id.login_ordinary_forget_pwd:
			startActivity(new Intent(getActivity(),
					ForgetPasswordActivity.class));
			break;
		default:
			break;
		}
	}

	public void refreshUI() {
		// Only focuses the username field when tab 0 is current.
		if (loginActivity.currentTab == 0) {
			usernameEdit.requestFocus();
		}
	}

	//------------------------------------------------------------------------
	/**
	 * 输入框内容Watcher（清除按钮显示隐藏）
	 */
	TextWatcher usernameWatcher = new OrdinaryInputWatcherOne(this);

	/**
	 * 输入框内容Watcher（清除按钮显示隐藏）
	 */
	TextWatcher passwordWatcher = new OrdinaryInputWatcherTwo(this);
}
