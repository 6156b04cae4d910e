/*
 * Content-view touch filter: it consumes an event only while the row is closed and the event's x
 * equals the layout's downX.
 */
package com.zenvonex.official.view.listview;

import android.view.MotionEvent;
import android.view.View;

class SlideTouchListener implements View.OnTouchListener {
	final SlidingLayout layout;

	SlideTouchListener(SlidingLayout sl) {
		layout = sl;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (layout.opened || layout.downX != event.getX()) {
			return false;
		} else {
			return true;
		}
	}
}
