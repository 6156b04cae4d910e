/*
 * Click listener for the next-month button, forwarding each click to the given CalendarView's
 * nextMonth.
 */
package com.zenvonex.official.view.calendar;

import android.view.View;

class NextMonthClickListener implements View.OnClickListener {

	final CalendarView calendarView;

	NextMonthClickListener(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	@Override
	public void onClick(View v) {
		calendarView.nextMonth();
	}
}
