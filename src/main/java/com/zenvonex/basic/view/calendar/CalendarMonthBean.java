/*
 * Serializable holder for one calendar month: its year and month numbers, a title string to
 * display, and the DateBean list for that month's cells. Java serialization of this object
 * succeeds only if the list and each DateBean in it are serializable too.
 */
package com.zenvonex.basic.view.calendar;

import java.io.Serializable;
import java.util.List;

public class CalendarMonthBean implements Serializable {

	/**
	 * 年
	 */
	private int year;
	/**
	 * 月
	 */
	private int month;
	/**
	 * 抬头信息  2017-09
	 */
	private String shownTitle;
	
	private List<DateBean> dateBeans;
	
	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public String getShownTitle() {
		return shownTitle;
	}

	public void setShownTitle(String shownTitle) {
		this.shownTitle = shownTitle;
	}

	public List<DateBean> getDateBeans() {
		return dateBeans;
	}

	public void setDateBeans(List<DateBean> dateBeans) {
		this.dateBeans = dateBeans;
	}
}
