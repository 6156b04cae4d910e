/*
 * Click handler that sets result code 4002 on the hosting fragment's activity and then finishes
 * it, returning that code to the caller.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

class QuestionView1ExitListener implements View.OnClickListener {
    final QuestionView1Fragment host;

    QuestionView1ExitListener(QuestionView1Fragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View view) {
        this.host.getActivity().setResult(4002);
        this.host.getActivity().finish();
    }
}
