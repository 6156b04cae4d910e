/*
 * Forwards the input view's enabled-state changes to the question-seven fragment, which updates
 * its submit button with the same flag.
 */
package com.zenvonex.official.ui.reports.question;

import com.zenvonex.official.view.NumberInputView;

/** 问卷7 修改按钮状态 */
class QuestionView7ButtonEnableListener implements NumberInputView.InputStateListener {
    final QuestionView7Fragment fragment;

    QuestionView7ButtonEnableListener(QuestionView7Fragment f) {
        fragment = f;
    }

    @Override
    public void btnEnable(boolean enable) {
        fragment.updateSubmitButton(enable);

    }

}
