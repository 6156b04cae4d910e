/*
 * On click it opens HomeActivity and finishes GuideActivity, so pressing Back does not return to
 * the guide.
 */
package com.zenvonex.official.ui;

import android.view.View;

import com.zenvonex.official.ui.home.HomeActivity;

class GuideEnterClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideEnterClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){

        activity.openActivity(HomeActivity.class);
        activity.finish();
    }

}
