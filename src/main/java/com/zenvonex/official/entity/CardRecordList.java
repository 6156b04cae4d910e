/*
 * One page of card records, with total page and total record counts.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class CardRecordList {
	public long totalPage;
	public long totalRecord;
	public ArrayList<CardRecordInfo> pageRecord;
}
