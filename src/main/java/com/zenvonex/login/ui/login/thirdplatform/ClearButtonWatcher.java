/*
 * Keeps the activity's mobileCancelIcon in step with the field's text: after every edit the icon
 * is GONE when the text is empty and VISIBLE otherwise, while the two other callbacks do nothing.
 */
package com.zenvonex.login.ui.login.thirdplatform;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.basic.util.StringUtils;

/**
 * 手机号输入监听：有内容时显示清除按钮，否则隐藏
 */
class ClearButtonWatcher implements TextWatcher {
    final ThirdPlatformBindActivity activity;

    ClearButtonWatcher(ThirdPlatformBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged acts, so the icon reflects the finished text of each edit.
        if (StringUtils.isEmpty(s.toString())) {
            activity.mobileCancelIcon.setVisibility(View.GONE);
        } else {
            activity.mobileCancelIcon.setVisibility(View.VISIBLE);
        }
    }
}
