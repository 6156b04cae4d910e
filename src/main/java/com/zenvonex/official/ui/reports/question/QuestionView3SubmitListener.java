/*
 * Submit handler that passes QuestionView3Fragment's built parameters straight to the host
 * activity's checkQuestion, with no validity check here.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

class QuestionView3SubmitListener implements View.OnClickListener {
    final QuestionView3Fragment fragment;

    QuestionView3SubmitListener(final QuestionView3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.checkActivity.checkQuestion(fragment.buildParams());
    }
}
