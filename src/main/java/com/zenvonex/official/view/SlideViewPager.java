/*
 * A ViewPager whose paging can be switched off. While slideEnabled is false, both intercept and
 * touch handling return false, so swipes neither turn pages nor get consumed.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlideViewPager extends ViewPager {

	private boolean slideEnabled = true;

	public SlideViewPager(Context context) {
		super(context);
	}

	public SlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setSlideEnabled(boolean enabled) {
		slideEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!slideEnabled)
			return false;
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!slideEnabled)
			return false;
		return super.onTouchEvent(ev);
	}
	
}
