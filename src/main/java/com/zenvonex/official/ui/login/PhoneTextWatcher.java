/*
 * Shows the clear button of the bind-phone number field only while the field holds text;
 * afterTextChanged is the only callback that does any work.
 */
package com.zenvonex.official.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.official.util.StringUtil;

/**
 * 手机号输入框内容Watcher（清除按钮显示隐藏）
 */
class PhoneTextWatcher implements TextWatcher {

    final BindPhoneActivity activity;

    PhoneTextWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check runs after every edit, so deleting the last character hides the button at once
        // and typing one character shows it again.
        if (StringUtil.isEmpty(s.toString())) {
            activity.clearPhoneButton.setVisibility(View.GONE);
        } else {
            activity.clearPhoneButton.setVisibility(View.VISIBLE);
        }
    }
}
