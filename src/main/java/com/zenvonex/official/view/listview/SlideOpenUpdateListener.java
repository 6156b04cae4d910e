/*
 * Sets a SlidingLayout's content x to minus each animated distance and marks it opened once the
 * distance reaches menuWidth, e.g. 300 of 300.
 */
package com.zenvonex.official.view.listview;

import android.animation.ValueAnimator;

class SlideOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SlidingLayout layout;

	SlideOpenUpdateListener(SlidingLayout sl) {
		layout = sl;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		layout.getChildAt(1).setX(-value);
		if (Math.abs(value) >= layout.menuWidth) {
			layout.opened = true;
		}
	}
}
