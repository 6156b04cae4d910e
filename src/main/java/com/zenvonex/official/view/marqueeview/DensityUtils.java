/*
 * Converts dp to whole pixels by the screen density, rounding to nearest: 3dp at density 1.5 gives
 * 5.
 */
package com.zenvonex.official.view.marqueeview;

import android.content.Context;

/**
 * dp与像素的换算
 */
public class DensityUtils {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
