/*
 * Submit handler that sends QuestionView6Fragment's JSON (hospital, mark, card number, report
 * type) to the host activity's checkQuestion request.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

class QuestionView6SubmitListener implements View.OnClickListener {
    final QuestionView6Fragment fragment;

    QuestionView6SubmitListener(final QuestionView6Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.checkActivity.checkQuestion(fragment.buildRequestParams());
    }
}
