/*
 * Click handler that finishes QuestionView1Fragment's host activity with result code 4003, set
 * before finish() so it goes out with the finish.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

class QuestionView1ClickListener implements View.OnClickListener {
    final QuestionView1Fragment fragment;

    QuestionView1ClickListener(final QuestionView1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().setResult(4003);
        fragment.getActivity().finish();
    }
}
