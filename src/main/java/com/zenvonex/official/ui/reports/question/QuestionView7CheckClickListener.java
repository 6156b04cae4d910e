/*
 * On click, builds request parameters from the question-seven fragment and hands them to the
 * hosting check activity's checkQuestion.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

class QuestionView7CheckClickListener implements View.OnClickListener {
    final QuestionView7Fragment fragment;

    QuestionView7CheckClickListener(QuestionView7Fragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.checkActivity.checkQuestion(fragment.buildRequestParams());

    }

}
