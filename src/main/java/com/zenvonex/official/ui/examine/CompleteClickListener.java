/*
 * Handles a click by asking ExamineCompleteFragment to validate its input, and submits the
 * evaluation only when that check passes.
 */
package com.zenvonex.official.ui.examine;

import android.view.View;

class CompleteClickListener implements View.OnClickListener {

    final ExamineCompleteFragment fragment;

    CompleteClickListener(ExamineCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.validateInput()) {
            fragment.submitEvaluation();
        }
    }

}
