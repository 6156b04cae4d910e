/*
 * Shows the clear-phone button only while the phone field holds text. After each edit, empty text
 * hides the button and any other text shows it. The other two TextWatcher callbacks are empty
 * because only the final text is checked.
 */
package com.zenvonex.login.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.basic.util.StringUtils;

class BindPhoneTextWatcher implements TextWatcher {
    final BindPhoneActivity activity;

    BindPhoneTextWatcher(BindPhoneActivity activity) {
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
        // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
        if(StringUtils.isEmpty(s.toString())) {
            this.activity.clearPhoneButton.setVisibility(View.GONE);
        } else {
            this.activity.clearPhoneButton.setVisibility(View.VISIBLE);
        }

    }
}
