/*
 * Click listener for the previous-month button, forwarding each click to the given CalendarView's
 * previousMonth.
 */
package com.zenvonex.official.view.calendar;

import android.view.View;

class PreviousMonthClickListener implements View.OnClickListener {
	
	final CalendarView calendarView;

	PreviousMonthClickListener(CalendarView calendarView) {
		this.calendarView = calendarView;
	}
	
	@Override
	public void onClick(View v) {
		calendarView.previousMonth();
	}
}
