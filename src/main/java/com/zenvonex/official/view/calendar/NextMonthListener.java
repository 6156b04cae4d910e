/*
 * Click handler that advances the given CalendarView by calling its nextMonth.
 */
package com.zenvonex.official.view.calendar;

import android.view.View;

class NextMonthListener implements View.OnClickListener {
  final CalendarView calendarView;

    NextMonthListener(CalendarView calendarView) {
    this.calendarView = calendarView;
  }

  @Override public void onClick(View v) {
    calendarView.nextMonth();
  }
}
