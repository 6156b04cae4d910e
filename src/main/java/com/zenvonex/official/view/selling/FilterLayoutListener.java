package com.zenvonex.official.view.selling;

import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;

/**
 * view 布局生成监听
 */
class FilterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final FilterView filterView;

	FilterLayoutListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onGlobalLayout() {
		// Removed first so this runs only once. Later layouts do not reset the offset.
		filterView.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		//此时可以获取到contentLayout的高度
		filterView.slideDistance = filterView.contentLayout.getHeight();
		// Duration 0 puts the content straight at its end value 0, in view; hide() slides it out.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(filterView.contentLayout, "translationY", -filterView.slideDistance, 0);
		objectAnimator.setDuration(0).start();
	}
}
