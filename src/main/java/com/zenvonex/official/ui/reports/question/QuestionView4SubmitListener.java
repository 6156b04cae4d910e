/*
 * Submit handler that passes QuestionView4Fragment's built parameters straight to the host
 * activity's checkQuestion, with no validity check here.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

class QuestionView4SubmitListener implements View.OnClickListener {
    final QuestionView4Fragment fragment;

    QuestionView4SubmitListener(final QuestionView4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.checkActivity.checkQuestion(fragment.buildParams());
    }
}
