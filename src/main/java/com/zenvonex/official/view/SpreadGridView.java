/*
 * A GridView that measures against a very large AT_MOST height, so it reports the height of all
 * its rows rather than scrolling within a bounded area. expanded is true from measure until the
 * next layout pass.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SpreadGridView extends GridView {

	public SpreadGridView(Context context) {
		super(context);
	}

	public SpreadGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpreadGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean expanded;

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以极大的高度上限测量，使所有项完全展开
		expanded = true;
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		expanded = false;
		super.onLayout(changed, left, top, right, bottom);

	}

}
