/*
 * Makes the pager's height match its tallest attached page. Each child is measured first without a
 * height limit, and then the pager itself is measured with an exact height.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随页面内容变化的ViewPager：高度取最高的页面
 */
public class AutoFitViewPager extends ViewPager {

	public AutoFitViewPager(Context context) {
		super(context);
	}

	public AutoFitViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// UNSPECIFIED height lets each page report its full natural height instead of being
			// clipped to the parent's spec.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// With no children, or when every child measures zero, the original height spec is kept.
		if (height > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
