/*
 * Consumes every touch event by returning true, so the view it is attached to gets no further
 * touch handling.
 */
package com.zenvonex.official.ui.appointment;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {

    final GoodsListFragment fragment;

    TouchBlockListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
