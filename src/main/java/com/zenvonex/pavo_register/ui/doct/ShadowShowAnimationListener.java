/*
 * Animation listener that makes the activity's background view and reservation confirm layout
 * visible when the animation starts, so both show for its whole run; repeat and end events are
 * ignored.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.view.View;
import android.view.animation.Animation;

class ShadowShowAnimationListener implements Animation.AnimationListener {
    final DoctorDetailActivity activity;

    ShadowShowAnimationListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.backgroundView.setVisibility(View.VISIBLE);
        activity.reserveConfirmLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
