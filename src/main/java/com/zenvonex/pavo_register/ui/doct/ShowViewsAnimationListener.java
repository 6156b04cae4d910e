/*
 * Animation listener that shows the activity's background view and reservation confirm layout as
 * soon as the animation begins.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.view.View;
import android.view.animation.Animation;

class ShowViewsAnimationListener implements Animation.AnimationListener {

    final DoctorDetailActivity activity;

    ShowViewsAnimationListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        // Both views become visible at the start rather than the end, so they are on screen while
        // the animation plays.
        activity.backgroundView.setVisibility(View.VISIBLE);
        activity.reserveConfirmLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    /**
     * The end callback is empty, so the views stay visible after the animation.
     */
    @Override
    public void onAnimationEnd(Animation arg0) {

    }
}
