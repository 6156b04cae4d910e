/*
 * Waits for the end of the shadow fade-out and only then hides the background and confirm panel,
 * so both stay visible while the fade plays. Start and repeat do nothing.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.view.View;
import android.view.animation.Animation;

/**
 * 阴影层淡出结束后隐藏阴影层和预约确认面板
 */
class ShadowHideAnimationListener implements Animation.AnimationListener {
    final DoctorDetailActivity activity;

    ShadowHideAnimationListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.backgroundView.setVisibility(View.GONE);
        activity.reserveConfirmLayout.setVisibility(View.GONE);
    }
}
