/*
 * Keeps a ClearEditText's clear icon in step with its text: after each edit the icon shows only
 * while text is present, and the optional change callback is told whether there is text.
 */
package com.zenvonex.official.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.official.util.StringUtil;

/**
 * 输入框输入事件监听
 */
class EditTextWatcher implements TextWatcher {
	
    final ClearEditText clearEditText;

    EditTextWatcher(ClearEditText editText) {
        clearEditText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text, as judged by StringUtil.isEmpty, uses GONE so the icon takes no space. The
        // callback is skipped when none is set.
        if (StringUtil.isEmpty(editable.toString())) {
            clearEditText.clearIcon.setVisibility(View.GONE);
            if (clearEditText.textChangeListener != null)
                clearEditText.textChangeListener.textChanged(false);
        } else {
            clearEditText.clearIcon.setVisibility(View.VISIBLE);
            if (clearEditText.textChangeListener != null)
                clearEditText.textChangeListener.textChanged(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
