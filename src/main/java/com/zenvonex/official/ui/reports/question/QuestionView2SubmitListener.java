/*
 * Submit handler for QuestionView2Fragment that sends the fragment's built parameters to the host
 * activity's checkQuestion, but only when isValid passes.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

class QuestionView2SubmitListener implements View.OnClickListener {
    final QuestionView2Fragment fragment;

    QuestionView2SubmitListener(final QuestionView2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isValid()) {
            fragment.checkActivity.checkQuestion(fragment.buildParams());
        }
    }
}
