/*
 * Forwards NumberInputView's enable signal to QuestionView4Fragment.updateSubmitButton, so the
 * submit button's state follows what the input view reports.
 */
package com.zenvonex.official.ui.reports.question;

import com.zenvonex.official.view.NumberInputView;

class QuestionView4BtnEnableListener implements NumberInputView.InputStateListener {
    final QuestionView4Fragment fragment;

    QuestionView4BtnEnableListener(final QuestionView4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void btnEnable(boolean enable) {
        fragment.updateSubmitButton(enable);
    }
}
