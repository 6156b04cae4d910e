/*
 * Start button handler for GuideNewActivity: opens HomeActivity and finishes the guide, so the
 * back key does not return to it.
 */
package com.zenvonex.official.ui;

import android.view.View;

import com.zenvonex.official.ui.home.HomeActivity;

class StartClickListener implements View.OnClickListener {

    final GuideNewActivity activity;

    StartClickListener(GuideNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.openActivity(HomeActivity.class);
        activity.finish();
    }
}
