/*
 * Click handler that moves the given CalendarView back by calling its previousMonth.
 */
package com.zenvonex.official.view.calendar;

import android.view.View;

class PreviousMonthListener implements View.OnClickListener {
  final CalendarView calendarView;

    PreviousMonthListener(CalendarView calendarView) {
    this.calendarView = calendarView;
  }

  @Override public void onClick(View v) {
    calendarView.previousMonth();
  }
}
