/*
 * Keeps the mobile field's clear button in step with the field: visible while it has text, gone
 * once it is empty.
 */
package com.zenvonex.official.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.official.util.StringUtil;

class ThirdPlatformBindEditWatcher implements TextWatcher {
    final ThirdPlatformBindActivity activity;

    ThirdPlatformBindEditWatcher(ThirdPlatformBindActivity paramThirdPlatformBindActivity) {
        this.activity = paramThirdPlatformBindActivity;
    }

    /**
     * Only the text after a change is needed, so beforeTextChanged and onTextChanged do nothing;
     * StringUtil.isEmpty decides emptiness.
     */
    public void afterTextChanged(Editable s) {
        if (StringUtil.isEmpty(s.toString())) {
            this.activity.clearMobileButton.setVisibility(View.GONE);
            return;
        }
        this.activity.clearMobileButton.setVisibility(View.VISIBLE);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
