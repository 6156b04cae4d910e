/*
 * Click handler that scrolls the scroll view to tvTop1's top offset within its parent, then
 * switches the activity's content to tab 1.
 */
package com.zenvonex.official.ui;

import android.view.View;

class ScrollToTabOneClickListener implements View.OnClickListener {

    final TestActivity activity;

    ScrollToTabOneClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollView.scrollTo(0, activity.tvTop1.getTop());
        activity.toggleContent(1);
    }
}
