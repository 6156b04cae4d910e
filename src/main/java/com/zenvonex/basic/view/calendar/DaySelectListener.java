/*
 * Single-method callback that receives the DateBean of a selected day.
 */
package com.zenvonex.basic.view.calendar;

/**
 * 天回调
 */
public interface DaySelectListener {

	void onDaySelect(DateBean dateBean);
	
}
