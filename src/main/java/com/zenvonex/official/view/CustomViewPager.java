/*
 * Exposes the basic module's CustomViewPager in this package and passes both constructors through
 * unchanged.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可禁止滑动的ViewPager，与basic的CustomViewPager相同
 */
public class CustomViewPager extends com.zenvonex.basic.view.CustomViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
