/*
 * Forwards NumberInputView's enable signal to QuestionView3Fragment.updateSubmitButton, so the
 * submit button's state follows what the input view reports.
 */
package com.zenvonex.official.ui.reports.question;

import com.zenvonex.official.view.NumberInputView;

class QuestionView3BtnEnableListener implements NumberInputView.InputStateListener {
    final QuestionView3Fragment fragment;

    QuestionView3BtnEnableListener(final QuestionView3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void btnEnable(boolean enable) {
        fragment.updateSubmitButton(enable);
    }
}
