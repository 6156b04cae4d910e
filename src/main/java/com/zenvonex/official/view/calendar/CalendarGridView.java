/*
 * Stacks its rows vertically. setNumRows skips child 0, the weekday header, and hides the week
 * rows past numRows; e.g. 5 keeps children 1 to 5 visible and hides child 6.
 */
package com.zenvonex.official.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 日历网格：第0行为星期标题，其后6行为周；只显示当月需要的周数
 */
public class CalendarGridView extends LinearLayout {

	public CalendarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setNumRows(int numRows) {
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i <= numRows ? VISIBLE : GONE);
		}
	}
}
