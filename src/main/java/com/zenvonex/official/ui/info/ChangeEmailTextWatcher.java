/*
 * Shows ChangeEmailActivity's clear button while the watched field holds text and hides it once
 * the field is empty. Only afterTextChanged acts; the other two callbacks do nothing.
 */
package com.zenvonex.official.ui.info;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.official.util.StringUtil;

class ChangeEmailTextWatcher implements TextWatcher {
    final ChangeEmailActivity activity;

    ChangeEmailTextWatcher(ChangeEmailActivity activity) {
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
        if (StringUtil.isEmpty(s.toString())) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }


}
