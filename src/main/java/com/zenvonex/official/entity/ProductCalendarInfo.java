/*
 * One calendar slot: a time span id and label, an organisation id, a date and a free flag.
 */
package com.zenvonex.official.entity;

public class ProductCalendarInfo {

	public long timeSpanId;
	public String timeSpanStr;
	public String orgId;
	public String date;
	public boolean free;
}
