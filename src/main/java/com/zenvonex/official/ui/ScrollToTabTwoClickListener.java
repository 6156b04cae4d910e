/*
 * Click handler that scrolls the scroll view to tvTop2's top offset within its parent, then
 * switches the activity's content to tab 2.
 */
package com.zenvonex.official.ui;

import android.view.View;

class ScrollToTabTwoClickListener implements View.OnClickListener {

    final TestActivity activity;

    ScrollToTabTwoClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollView.scrollTo(0, activity.tvTop2.getTop());
        activity.toggleContent(2);
    }
}
