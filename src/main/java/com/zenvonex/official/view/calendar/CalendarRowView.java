/*
 * A horizontal row of cells that passes a cell click, with the cell's MonthCellDescriptor tag, to
 * the CellClickHandler it was given.
 */
package com.zenvonex.official.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 日历的一行（星期标题或一周的7天），点击某天交给CellClickHandler
 */
public class CalendarRowView extends LinearLayout implements View.OnClickListener {
	private CalendarView.CellClickHandler cellClickHandler;

	public CalendarRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * Attaches itself to the children present at call time, so it must be called after the cells
	 * are added; cells added later get no listener.
	 */
	public void setCellClickListener(CalendarView.CellClickHandler handler) {
		this.cellClickHandler = handler;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on cells without a MonthCellDescriptor tag, such as weekday headers, are ignored.
		if (cellClickHandler != null && v.getTag() instanceof MonthCellDescriptor) {
			cellClickHandler.handleClick(v, (MonthCellDescriptor) v.getTag());
		}
	}
}
