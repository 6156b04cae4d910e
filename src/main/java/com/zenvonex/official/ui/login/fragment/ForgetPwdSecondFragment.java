/*
 * Second step of password recovery: lists the accounts in the activity's stepItems and, once one
 * is chosen, asks the server which verification types that account supports. refreshUI either
 * builds the account rows or, with a single account, skips the list and sends the request at once.
 * AccountItemClickListener handles row taps. The next button or the single-account path calls
 * requestAccountVerify, whose reply goes to AuthTypeCallback.
 */
package com.zenvonex.official.ui.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.account.entity.UserBindInfo;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseFragment;
import com.zenvonex.official.ui.login.ForgetPasswordActivity;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.ForgetPwdAccountItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 第二步：选择关联账号用于找回密码
 * 
 */
public class ForgetPwdSecondFragment extends BaseFragment implements
		View.OnClickListener {

	ForgetPasswordActivity activity;

	private View rootView;
	private LinearLayout accountListLayout;

	/**
	 * One latch is shared by both submit paths, so once either has sent, neither sends again.
	 */
	boolean submitted = false;

	/**
	 * Package-visible, so other classes in this package, such as the row click listener, can
	 * update the selection. The request sends selectedUserId, while the next button checks only
	 * selectedAccountItem.
	 */
	String selectedUserId = "";
	ForgetPwdAccountItem selectedAccountItem = null;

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

		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.fragment_forget_pwd_second, container,
					false);

			accountListLayout = (LinearLayout) rootView
					.findViewById(R.id.forget_pwd_second_select_list);

			TextView btnNext = (TextView) rootView
					.findViewById(R.id.forget_pwd_second_select_next);
			btnNext.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择关联账号
		case R.id.forget_pwd_second_select_next:
			// With a single account, refreshUI has already sent the request without setting
			// selectedAccountItem.
			if (selectedAccountItem == null) {
				ToastUtil.show(activity,
						"请至少选择一个账户找回密码");
				break;
			} else {
				if (!submitted) {
					requestAccountVerify();
					submitted = true;
				}
			}
			break;
		default:
			break;
		}
	}

	public void refreshUI() {
		List<UserBindInfo> list = new ArrayList<UserBindInfo>();
		// Works on a copy of activity.stepItems.
		list.addAll(activity.stepItems);

		// 只关联一个账号，不显示列表，直接进入下一个输入页
		if (list.size() == 1) {
			// A single entry's user_id is sent at once and no rows are built.
			selectedUserId = list.get(0).user_id;

			if (!submitted) {
				requestAccountVerify();
				submitted = true;
			}

			return;
		}

		// 有多个账号可用于密码找回，展示列表
		for (int i = 0; i < list.size(); i++) {
			ForgetPwdAccountItem item = new ForgetPwdAccountItem(activity);
			item.setSelect(false);
			item.setAccountName(list.get(i).nickname);
			item.setTag(R.id.tag_first, item);
			item.setTag(R.id.tag_second, list.get(i).user_id);
			item.setOnClickListener(new AccountItemClickListener(this));

			accountListLayout.addView(item);
		}
	}

	/**
	 * Shows the progress dialog and posts user_id with login headers to authTypeUrl plus
	 * activity.pageTitle. AuthTypeCallback receives this fragment.
	 */
	private void requestAccountVerify() {
		activity.getProgressDialog().show();
		RequestParams params = new RequestParams();
		params.setLoginHeader();
		params.addParams("user_id", selectedUserId);
		RequestManager.getInstance().doRequest(
				1,
				UrlProvider.getInstance().getBaseUrl().authTypeUrl
						+ activity.pageTitle, params, new AuthTypeCallback(
						this));
	}

}
