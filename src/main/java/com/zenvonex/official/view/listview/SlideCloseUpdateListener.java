/*
 * Copies each animated x of a closing SlidingLayout onto its content; values of 0 or more are
 * pinned to 0 and clear opened.
 */
package com.zenvonex.official.view.listview;

import android.animation.ValueAnimator;

class SlideCloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SlidingLayout layout;

	SlideCloseUpdateListener(SlidingLayout sl) {
		layout = sl;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		if (value >= 0) {
			value = 0;
			layout.opened = false;
		}
		layout.getChildAt(1).setX(value);
	}
}
