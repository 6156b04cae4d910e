package com.zenvonex.official.view.calendar;

import java.util.Date;

/**
 * Customizes the cell view shown for a given date.
 */
public interface CalendarCellDecorator {
  /**
   * Receives the cell view and the date that cell represents.
   */
  void decorate(CalendarCellView cellView, Date date);
}
