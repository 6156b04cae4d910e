/*
 * Touch listener for the doctor detail screen that returns true for every event, so it consumes
 * all touches it receives.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final DoctorDetailActivity activity;

    ConsumeTouchListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
