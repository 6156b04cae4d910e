/*
 * A centred TextView for one calendar day. It holds the day's date and the display flags its
 * caller sets. setDateState picks the text colour, and setSelectable also refreshes the drawable
 * state; the other setters only store values.
 */
package com.zenvonex.official.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zenvonex.official.view.calendar.MonthCellDescriptor.DateState;
import com.zenvonex.official.view.calendar.MonthCellDescriptor.RangeState;

import java.util.Date;

/**
 * 日历中的一天：显示日期数字，按状态（今天、可预约、无号、其他月份）改变文字颜色
 */
public class CalendarCellView extends TextView {
	private Date date;
	private boolean selectable;
	private boolean currentMonth;
	private boolean mark;
	private boolean markText;
	private boolean today;
	/**
	 * Defaults to NONE, but the constructors do not apply its colour; the text colour changes only
	 * once setDateState is called.
	 */
	private DateState dateState = DateState.NONE;
	private RangeState rangeState = RangeState.NONE;

	public CalendarCellView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public CalendarCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
		refreshDrawableState();
	}

	public void setCurrentMonth(boolean currentMonth) {
		this.currentMonth = currentMonth;
	}

	public void setMark(boolean mark) {
		this.mark = mark;
	}

	public void setMarkText(boolean markText) {
		this.markText = markText;
	}

	public void setToday(boolean today) {
		this.today = today;
	}

	public void setRangeState(RangeState rangeState) {
		this.rangeState = rangeState;
	}

	/**
	 * 今天为橙色，可预约为绿色，无号与其他月份为灰色
	 */
	public void setDateState(DateState dateState) {
		this.dateState = dateState;
		// Each state maps to one fixed text colour.
		switch (dateState) {
			case TOADY:
				setTextColor(Color.parseColor("#EA5504"));
				break;
			case APPOINT:
				setTextColor(Color.parseColor("#39AC6A"));
				break;
			case NONE:
				setTextColor(Color.parseColor("#999999"));
				break;
			// Any state other than TOADY, APPOINT and NONE gets light grey.
			default:
				setTextColor(Color.parseColor("#CCCCCC"));
				break;
		}
	}
}
