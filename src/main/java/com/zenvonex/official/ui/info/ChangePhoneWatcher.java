/*
 * Text watcher for ChangePhoneActivity's phone field. It shows the activity's cancelMobileIcon
 * only while the field holds text and hides it once the field is empty.
 */
package com.zenvonex.official.ui.info;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.basic.util.StringUtils;

/**
 * 更改手机号界面输入框监听类。
 */
class ChangePhoneWatcher implements TextWatcher {

    final ChangePhoneActivity activity;

    ChangePhoneWatcher(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before,
            int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
            int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit, so the icon always follows the current content. The other two
        // callbacks do nothing.
        if (StringUtils.isEmpty(editable.toString())) {
            activity.cancelMobileIcon.setVisibility(View.GONE);
        } else {
            activity.cancelMobileIcon.setVisibility(View.VISIBLE);
        }
    }

}
