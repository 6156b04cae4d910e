/*
 * Closes the activity's dislike dialog on click, reading activity.dislikeDialog at click time.
 */
package com.zenvonex.official.ui.help;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    private final HelpQuestionDetailActivity activity;

    PopupDismissListener(HelpQuestionDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.dislikeDialog.dismiss();
    }
}
