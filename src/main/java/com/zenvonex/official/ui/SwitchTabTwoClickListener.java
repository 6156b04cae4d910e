/*
 * Click handler that switches the activity's content to tab 2 through toggleContent, with no
 * scrolling.
 */
package com.zenvonex.official.ui;

import android.view.View;

class SwitchTabTwoClickListener implements View.OnClickListener {

    final TestActivity activity;

    SwitchTabTwoClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleContent(2);
    }
}
