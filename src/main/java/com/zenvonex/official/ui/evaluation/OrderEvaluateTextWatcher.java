/*
 * Refreshes the character counter under the review input after every edit, for example showing
 * "37/200" once 37 characters are entered.
 */
package com.zenvonex.official.ui.evaluation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 点评输入框文字变化处理：在输入框下方显示已输入字数 / 可输入的最多字数
 */
class OrderEvaluateTextWatcher implements TextWatcher {

    /**
     * 点评内容最多字数，与布局中输入框的maxLength一致
     */
    static final int MAX_LENGTH = 200;

    final OrderEvaluateView view;

    OrderEvaluateTextWatcher(OrderEvaluateView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.length() counts UTF-16 chars, so a character outside the basic plane counts as 2.
        view.lengthText.setText(s.length() + "/" + MAX_LENGTH);
    }
}
