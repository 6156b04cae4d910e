/*
 * Touch listener tied to the doctor detail activity that blocks input on whichever view it is set
 * on.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchBlocker implements View.OnTouchListener {

    final DoctorDetailActivity activity;

    DetailTouchBlocker(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes each event, so the view's own touch handling, including clicks,
        // never runs.
        return true;
    }
}
