/*
 * Shows the phone field's clear button only while the field holds text, and hides it once the text
 * becomes empty.
 */
package com.zenvonex.official.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.official.util.StringUtil;

class RegisterEditWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterEditWatcher(RegisterActivity paramRegisterActivity) {
        this.activity = paramRegisterActivity;
    }

    /**
     * Only the final text matters, so the other two TextWatcher callbacks stay empty;
     * StringUtil.isEmpty decides what counts as empty.
     */
    public void afterTextChanged(Editable s) {
        if (StringUtil.isEmpty(s.toString())) {
            this.activity.clearPhoneButton.setVisibility(View.GONE);
            return;
        }
        this.activity.clearPhoneButton.setVisibility(View.VISIBLE);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
