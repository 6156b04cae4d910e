/*
 * Click handler that switches the activity's content to tab 1 through toggleContent, with no
 * scrolling.
 */
package com.zenvonex.official.ui;

import android.view.View;

class SwitchTabOneClickListener implements View.OnClickListener {

    final TestActivity activity;

    SwitchTabOneClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleContent(1);
    }
}
