/*
 * Adds nothing to AutoFitViewPager; both constructors only pass through, so all height fitting
 * comes from the parent.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度随内容的ViewPager，与AutoFitViewPager相同
 */
public class WrapContentHeightViewPager extends AutoFitViewPager {

	public WrapContentHeightViewPager(Context context) {
		super(context);
	}

	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
