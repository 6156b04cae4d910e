/*
 * Third step of password recovery: shows the account's bound phone or email, lets the user switch
 * between them when both exist, requests a code and then sends the typed code back for checking.
 * refreshUI reads activity.stepLabels and picks one of three layouts: an unbind notice when there
 * are none, a fixed single method, or a mobile/email switch. verifyType carries the chosen method
 * into both requests. The requestSent latches limit each request to one send. countdownRunnable
 * and countdownHandler drive the resend countdown, and their pending posts are removed in
 * onDestroy.
 */
package com.zenvonex.official.ui.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.account.entity.AuthTypeInfo;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseFragment;
import com.zenvonex.official.ui.login.ComplainByPersonActivity;
import com.zenvonex.official.ui.login.ForgetPasswordActivity;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 第三步：填写验证码
 * 
 */
public class ForgetPwdThirdFragment extends BaseFragment implements
		View.OnClickListener {

	ForgetPasswordActivity activity;

	private View rootView;

	// 验证码绑定帐号异常时提示解除页面
	private RelativeLayout unbindLayout;
	private RelativeLayout toolsLayout;
	private TextView bindToolsText;
	private ImageView downloadIcon;
	private LinearLayout emailTypeLayout;
	private TextView emailTypeText;
	private TextView usernameText;
	private TextView bindTypeText;
	private TextView bindAccountText;
	private EditText authCodeEdit;
	TextView getAuthCodeText;
	private TextView bindErrText;

	/**
	 * Package-visible latches: slot 0 guards the send-code request and slot 1 guards the verify
	 * request.
	 */
	boolean[] requestSent = { false, false };
	/**
	 * Package-visible counter starting at 90; this class only initialises it.
	 */
	int countdownSeconds = 90;

	private boolean toolsEnabled = true; // 切换绑定帐号下拉框开关
	private boolean toolsExpanded = false; // 切换绑定帐号下拉框展开、折叠状态
	/**
	 * Starts as true while verifyType is "mobile", so the first switch tap moves to email and
	 * flips it to false.
	 */
	private boolean useEmail = true; // 使用邮箱/手机号登录标识
	private String verifyType = "mobile"; // 验证类型（mobile/email）

	/**
	 * Display names filled by refreshUI when both methods exist, and shown as the user switches
	 * between them.
	 */
	private String mobileAccount = "";
	private String emailAccount = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			this.activity = (ForgetPasswordActivity) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is cached, so a recreated view keeps its tree and listeners.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.fragment_forget_pwd_third, container,
					false);

			unbindLayout = (RelativeLayout) rootView
					.findViewById(R.id.forget_pwd_second_unbind_rl);
			unbindLayout.setOnClickListener(this);

			LinearLayout unbindContent = (LinearLayout) rootView
					.findViewById(R.id.forget_pwd_second_unbind_ll);
			unbindContent.setOnClickListener(this);

			TextView telephone = (TextView) rootView
					.findViewById(R.id.forget_pwd_second_unbind_telephone);
			// setFlags replaces the paint's flags, leaving only the underline flag on the support
			// number.
			telephone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			telephone.setOnClickListener(this);

			TextView btnNext = (TextView) rootView
					.findViewById(R.id.forget_pwd_second_unbind_next);
			btnNext.setOnClickListener(this);

			toolsLayout = (RelativeLayout) rootView
					.findViewById(R.id.forget_pwd_second_select_tools_rl);
			toolsLayout.setOnClickListener(this);
			bindToolsText = (TextView) rootView
					.findViewById(R.id.forget_pwd_second_bind_tools);
			downloadIcon = (ImageView) rootView
					.findViewById(R.id.forget_pwd_second_down_load);

			emailTypeLayout = (LinearLayout) rootView
					.findViewById(R.id.forget_pwd_second_email_type_ll);
			emailTypeText = (TextView) rootView
					.findViewById(R.id.forget_pwd_second_email_type);
			emailTypeText.setOnClickListener(this);

			usernameText = (TextView) rootView
					.findViewById(R.id.forget_pwd_second_username);
			bindTypeText = (TextView) rootView
					.findViewById(R.id.forget_pwd_second_bind_type);
			bindAccountText = (TextView) rootView
					.findViewById(R.id.forget_pwd_second_bind_account);
			authCodeEdit = (EditText) rootView
					.findViewById(R.id.forget_pwd_second_authcode);
			getAuthCodeText = (TextView) rootView
					.findViewById(R.id.forget_pwd_second_get_authcode);
			getAuthCodeText.setOnClickListener(this);
			bindErrText = (TextView) rootView
					.findViewById(R.id.forget_pwd_second_bind_err);
			bindErrText.setOnClickListener(this);

			Button nextButton = (Button) rootView
					.findViewById(R.id.forget_pwd_second_next);
			nextButton.setOnClickListener(this);
		}

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击不能刷新验证码页
		case R.id.forget_pwd_second_unbind_ll:
			// Tapping the notice content hides it. The outer unbindLayout also routes to onClick
			// but has no case here, so tapping it does nothing.
			unbindLayout.setVisibility(View.GONE);
			break;
		// 拨打客服电话
		case R.id.forget_pwd_second_unbind_telephone:
			Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ "4000000000"));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			break;
		// 关闭找回密码页
		case R.id.forget_pwd_second_unbind_next:
			activity.finish();
			break;
		// 多绑定显示、隐藏切换下拉框
		case R.id.forget_pwd_second_select_tools_rl:
			// refreshUI turns this off when only one method exists, so the dropdown then never
			// opens.
			if (toolsEnabled) {
				if (toolsExpanded) {
					emailTypeLayout.setVisibility(View.GONE);
				} else {
					emailTypeLayout.setVisibility(View.VISIBLE);
				}

				toolsExpanded = !toolsExpanded;
			}
			break;
		// 邮箱、手机绑定方式选择
		case R.id.forget_pwd_second_email_type:
			emailTypeLayout.setVisibility(View.GONE);
			toolsExpanded = false;

			// Moves to the method the flag names, and emailTypeText then offers the other one. For
			// example, the first tap shows the email texts and emailAccount and sets verifyType to
			// "email".
			if (useEmail) {
				bindToolsText
						.setText(R.string.forget_pwd_second_bind_emile);
				emailTypeText.setText(R.string.forget_pwd_second_bind_phone);
				bindTypeText.setText(R.string.forget_pwd_second_emile);
				bindAccountText.setText(emailAccount);
				getAuthCodeText
						.setText(R.string.forget_pwd_second_get_emile);
				bindErrText.setText(R.string.forget_pwd_second_emile_err);

				verifyType = "email";
			} else {
				bindToolsText
						.setText(R.string.forget_pwd_second_bind_phone);
				emailTypeText.setText(R.string.forget_pwd_second_bind_emile);
				bindTypeText.setText(R.string.forget_pwd_second_phone);
				bindAccountText.setText(mobileAccount);
				getAuthCodeText
						.setText(R.string.forget_pwd_second_get_phone);
				bindErrText.setText(R.string.forget_pwd_second_phone_err);

				verifyType = "mobile";
			}

			useEmail = !useEmail;

			break;
		// 点击获取验证码
		case R.id.forget_pwd_second_get_authcode:
			// Only the first tap sends while the latch is false, and an empty nickname is passed.
			if (!requestSent[0]) {
				requestAuthCode("");

				requestSent[0] = true;
			}
			break;
		// 绑定异常页
		case R.id.forget_pwd_second_bind_err:
			startActivity(new Intent(activity, ComplainByPersonActivity.class));
			activity.finish();
			break;
		// 下一步
		case R.id.forget_pwd_second_next:
			String authCode = authCodeEdit.getText().toString().trim();
			if (authCode == null || "".equals(authCode)) {
				ToastUtil.show(getActivity(),
						R.string.login_autocode_pwd_hint);
				authCodeEdit.requestFocus();
			} else if (!Pattern.compile("^[0-9]{6}$").matcher(authCode)
					.matches()) {
				ToastUtil.show(getActivity(),
						R.string.login_autocode_input_right_authcode);
				authCodeEdit.requestFocus();
			} else {
				// Only the first valid entry triggers verification while requestSent[1] stays
				// false. The log line below masks the captcha.
				if (!requestSent[1]) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("verify_type", verifyType);
					params.put("captcha", authCode);

					LeafLogger.d(">>>>>>verify_type=" + verifyType
							+ ",captcha=***");

					verifyCode(params);

					requestSent[1] = true;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the progress dialog and posts verifyType with login headers to sendAuthCodeUrl plus
	 * activity.pageTitle. SendAuthcodeCallback gets the reply.
	 */
	private void requestAuthCode(String nickName) {
		activity.getProgressDialog().show();
		RequestParams params = new RequestParams();
		params.setLoginHeader();
		params.addParams("verify_type", verifyType);
		RequestManager.getInstance().doRequest(
				1,
				UrlProvider.getInstance().getBaseUrl().sendAuthCodeUrl
						+ activity.pageTitle, params,
				new SendAuthcodeCallback(this));
	}

	/**
	 * Copies the verify_type and captcha map into login-header params and posts them to
	 * verifyAuthCodeUrl plus pageTitle. VerifyAuthcodeCallback gets the reply.
	 */
	private void verifyCode(Map<String, String> params) {
		activity.getProgressDialog().show();
		RequestParams requestParams = new RequestParams();
		requestParams.setLoginHeader();
		requestParams.addParams(params);

		RequestManager.getInstance().doRequest(
				1,
				UrlProvider.getInstance().getBaseUrl().verifyAuthCodeUrl
						+ activity.pageTitle, requestParams,
				new VerifyAuthcodeCallback(this));
	}

	public void refreshUI() {
		List<AuthTypeInfo> list = new ArrayList<AuthTypeInfo>();
		// Works on a copy of activity.stepLabels. An empty list shows the unbind notice and leaves
		// every other view as inflated.
		list.addAll(activity.stepLabels);

		if (list == null || list.size() == 0) {
			unbindLayout.setVisibility(View.VISIBLE);

			return;
		}

		// With one method, the dropdown arrow is hidden and switching is locked. A mobile entry
		// keeps the layout's default texts and verifyType "mobile"; only an email entry rewrites
		// them.
		if (list.size() == 1) {
			downloadIcon.setVisibility(View.GONE);
			toolsEnabled = false;

			// 只关联邮箱，显示邮件找回密码
			if ("email".equals(list.get(0).verfiy_type)) {
				bindToolsText
						.setText(R.string.forget_pwd_second_bind_emile);
				bindTypeText.setText(R.string.forget_pwd_second_emile);
				getAuthCodeText
						.setText(R.string.forget_pwd_second_get_emile);
				bindErrText.setText(R.string.forget_pwd_second_emile_err);

				verifyType = "email";
			}

			usernameText.setText(list.get(0).nickname);
			bindAccountText.setText(list.get(0).dispay_name);
		} else if (list.size() > 1) {
			// With two entries, the mobile one is shown and 1 - i picks the other as email. For
			// example, mobile at index 0 takes email from index 1, and mobile at index 1 takes it
			// from index 0.
			for (int i = 0; i < list.size(); i++) {
				if ("mobile".equals(list.get(i).verfiy_type)) {
					usernameText.setText(list.get(i).nickname);
					bindAccountText.setText(list.get(i).dispay_name);

					mobileAccount = list.get(i).dispay_name;
					emailAccount = list.get(1 - i).dispay_name;
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Removes pending posts of countdownRunnable from countdownHandler, so it does not run
		// after the fragment is destroyed.
		countdownHandler.removeCallbacks(countdownRunnable);
	}

	//---------------------------------------------------------------------------------
	
	/**
	 * 计时倒数Runnable
	 */
	Runnable countdownRunnable = new ForgetPwdCountdownTask(this);

	/**
	 * 倒计时刷新获取验证码按钮Handler
	 */
	Handler countdownHandler = new ForgetPwdCountdownHandler(this);
}
