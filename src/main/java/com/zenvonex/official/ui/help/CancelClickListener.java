/*
 * Hides the activity's dislike dialog when the cancel view is clicked, without submitting any
 * feedback.
 */
package com.zenvonex.official.ui.help;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final HelpQuestionDetailActivity activity;

    CancelClickListener(HelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dislikeDialog.hide();
    }
}
