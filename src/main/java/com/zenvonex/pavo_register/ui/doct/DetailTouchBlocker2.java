/*
 * A second input blocker for the doctor detail activity, consuming every touch on its view.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchBlocker2 implements View.OnTouchListener {

    final DoctorDetailActivity activity;

    DetailTouchBlocker2(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumed events never reach the view's own touch or click handling.
        return true;
    }
}
