/*
 * Final step of password recovery: collects a new password, lets the user toggle it between masked
 * and plain text, validates it and sends it once to the reset-password endpoint. onAttach keeps
 * the hosting ForgetPasswordActivity, whose progress dialog and pageTitle the request uses.
 * onCreateView inflates and wires the views, and onClick handles both the visibility toggle and
 * the submit. The server reply goes to ForgetSettingPwdCallback, which receives this fragment.
 */
package com.zenvonex.official.ui.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvonex.official.R;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseFragment;
import com.zenvonex.official.ui.login.ForgetPasswordActivity;
import com.zenvonex.official.util.ToastUtil;

/**
 * 第四步：输入新密码
 *
 */
public class ForgetPwdFourthFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Stays null if the host is not a ForgetPasswordActivity, because the ClassCastException is
	 * only printed.
	 */
	ForgetPasswordActivity activity;

	private View rootView;
	private EditText passwordEdit;
	private ImageView showPwdIcon;

	/**
	 * Package-visible latch: the first valid submit sets it, and later taps send nothing while it
	 * stays true.
	 */
	boolean submitted = false;
	private boolean passwordVisible = false;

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

		// The inflated view is cached, so a recreated view reuses the same tree and the listeners
		// are attached only once.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.fragment_forget_pwd_fourth, container,
					false);

			passwordEdit = (EditText) rootView
					.findViewById(R.id.forget_pwd_third_setting_pwd);
			showPwdIcon = (ImageView) rootView
					.findViewById(R.id.forget_pwd_third_show_pwd);
			showPwdIcon.setOnClickListener(this);

			Button btnNext = (Button) rootView
					.findViewById(R.id.forget_pwd_third_next);
			btnNext.setOnClickListener(this);
		}

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 切换密码显示模式
		case R.id.forget_pwd_third_show_pwd:
			if (passwordVisible) {
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				showPwdIcon.setImageResource(R.drawable.icon_password_unshow);
			} else {
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				showPwdIcon.setImageResource(R.drawable.icon_password_show);
			}
			Editable etext = passwordEdit.getText();
			// Keeps the cursor at the end of the text after the input type changes.
			Selection.setSelection(etext, etext.length());
			passwordVisible = !passwordVisible;
			break;
		case R.id.forget_pwd_third_next:
			String password = passwordEdit.getText().toString().trim();
			if (password == null || "".equals(password)) {
				ToastUtil.show(getActivity(),
						R.string.forget_pwd_third_setting_pwd);
				passwordEdit.requestFocus();
				break;
			} else if (password.length() < 6 || password.length() > 20) {
				ToastUtil.show(getActivity(),
						R.string.forget_pwd_third_pwd_format_error);
				passwordEdit.requestFocus();
				break;
			}

			// The latch is set right after the call, so it stays true even if the request fails,
			// unless other code in the package clears it.
			if (!submitted) {
				submitNewPassword(password);
				submitted = true;
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Shows the activity's progress dialog, then posts the password with login headers to
	 * resetPasswordUrl with activity.pageTitle appended.
	 */
	private void submitNewPassword(final String password) {
		activity.getProgressDialog().show();
		RequestParams params = new RequestParams();
		params.setLoginHeader();
		params.addParams("password", password);
		RequestManager.getInstance().doRequest(
				1,
				UrlProvider.getInstance().getBaseUrl().resetPasswordUrl
						+ activity.pageTitle, params,
				new ForgetSettingPwdCallback(this));
	}

}
