/*
 * Enables or disables the submit button of the questionnaire fragment as the name field changes.
 * It passes true to updateSubmitButton whenever the text is not empty.
 */
package com.zenvonex.official.ui.reports.question;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenvonex.basic.util.StringUtils;

/**
 * 姓名输入框文字变化：输入了内容即可提交，清空后按钮置灰（由片段的updateSubmitButton决定）
 */
class QuestionView4NameWatcher implements TextWatcher {
    final QuestionView4Fragment fragment;

    QuestionView4NameWatcher(final QuestionView4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, including setText calls, so the button state always follows
        // the current text.
        fragment.updateSubmitButton(!StringUtils.isEmpty(s.toString()));
    }
}
