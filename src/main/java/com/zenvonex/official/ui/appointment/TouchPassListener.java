/*
 * Returns false for every touch event, leaving it unconsumed so the view's normal touch handling
 * still runs.
 */
package com.zenvonex.official.ui.appointment;

import android.view.MotionEvent;
import android.view.View;

class TouchPassListener implements View.OnTouchListener {

    final GoodsListFragment fragment;

    TouchPassListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
