/*
 * Lets a signed-in user choose a new user name: the next tap trims and checks the input, then
 * changeUserName posts it with the account access token and passes the reply to a
 * ChangeUserNameCallback built with this activity. A package-visible submitting flag stops a
 * second request from this screen once one has started, and the clear icon empties the input.
 */
package com.zenvonex.official.ui.info;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

/**
 * <p>更改用户名页面</p>
 */
public class ChangeUserNameActivity extends BasicBaseActivity implements View.OnClickListener {

	//用户名输入框
	private EditText userNameInput;
	//用户名输入框清空按钮
	ImageView cancelUserNameIcon;
	//下一步
	private Button nextButton;
	//上下文对象
	Context context=this;
	//是否正在提交
	boolean submitting=false;
	/**
	 * Filled from the trimmed input on the next tap, then read by changeUserName as the user_name
	 * parameter.
	 */
	String userName;
	//输入框清空按钮操作
	TextWatcher userNameWatcher=new ClearVisibilityWatcher(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_username;
	}

	@Override
	protected void findViews() {
		userNameInput = (EditText) findViewById(R.id.change_user_name);
		cancelUserNameIcon = (ImageView) findViewById(R.id.change_user_name_cancle);
		nextButton = (Button) findViewById(R.id.change_user_name_next);
	}
	
    @Override
	protected void initData() {
		
		// Uses the views from findViews, so that must already have run; the watcher was built with
		// this activity.
		userNameInput.addTextChangedListener(userNameWatcher);
		cancelUserNameIcon.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		titleBar.setTitle(R.string.change_username);
		leftButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_user_name_cancle:
			userNameInput.setText("");
			break;
		case R.id.change_user_name_next:
			// Trimming first means input made only of spaces counts as empty; a name such as
			// sample_abc is rejected by its prefix, while abc goes on to the request.
			userName = userNameInput.getText().toString().trim();
			if (userName == null || "".equals(userName)) {
				ToastUtil.show(context, R.string.change_username_hint);
				userNameInput.requestFocus();
				return;
			} else if (userName.startsWith("sample_")) {// 用户名不能使用默认前缀
				ToastUtil.show(context,
						R.string.change_username_input_right_username);
				userNameInput.requestFocus();
				return;
			}
			
			// 防止重复请求
			if (!submitting) {
				// The flag is raised after the request starts and is never lowered in this class,
				// so later taps send nothing.
				changeUserName();
				submitting = true;
			}
			break;
		}
	}
	
	/**
	 * 修改用户名请求
	 */
	private void changeUserName() {
		getProgressDialog().show();
		RequestParams params = new RequestParams<>();
		params.setLoginHeader();
		params.addParams("access_token", UserManager.getAccount(context).accessToken);
		params.addParams("user_name", userName);
		LogUtils.d(">>>>>user_name=" + userName);
		// Method 1 with the parameters built above; unlike the phone screen, no code is sent, only
		// the token and the new name.
		RequestManager.getInstance().doRequest(
				1, 
				UrlManager.getInstance().getBaseUrl().changeUserNameUrl, 
				params, 
				new ChangeUserNameCallback(this));
	}

}
