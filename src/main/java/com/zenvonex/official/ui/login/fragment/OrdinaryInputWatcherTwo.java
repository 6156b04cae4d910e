/*
 * Shows the password field's clear icon while the field has text and hides it when
 * StringUtil.isEmpty reports the text empty; the icon is read from the fragment passed in.
 */
package com.zenvonex.official.ui.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.official.util.StringUtil;

/**
 * 密码输入框内容Watcher（清除按钮显示隐藏）
 */
class OrdinaryInputWatcherTwo implements TextWatcher {

	final OrdinaryFragment fragment;

	OrdinaryInputWatcherTwo(OrdinaryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs after every edit, including setText calls, so the icon follows the current
		// text.
		if (StringUtil.isEmpty(s.toString())) {
			fragment.passwordClearIcon.setVisibility(View.GONE);
		} else {
			fragment.passwordClearIcon.setVisibility(View.VISIBLE);
		}
	}
}
