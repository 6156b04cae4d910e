/*
 * Shows the fragment's usernameClearIcon while the watched text holds anything and hides it with
 * GONE when StringUtil.isEmpty reports it empty. Only afterTextChanged acts, so the icon follows
 * the final text after each edit.
 */
package com.zenvonex.official.ui.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.official.util.StringUtil;

/**
 * 输入框内容Watcher（清除按钮显示隐藏）
 * 
 */
class AutoCodeClearWatcher implements TextWatcher {
	
	final AutoCodeFragment fragment;
	
	AutoCodeClearWatcher(AutoCodeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE, not INVISIBLE, also removes the icon from the layout, so it takes no space while
		// the field is empty.
		if (StringUtil.isEmpty(s.toString())) {
			fragment.usernameClearIcon.setVisibility(View.GONE);
		} else {
			fragment.usernameClearIcon.setVisibility(View.VISIBLE);
		}
	}
}
