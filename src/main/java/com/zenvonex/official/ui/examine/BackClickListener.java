/*
 * Closes the owning ExamineActivity when the view it is attached to is clicked.
 */
package com.zenvonex.official.ui.examine;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ExamineActivity activity;

    BackClickListener(ExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
