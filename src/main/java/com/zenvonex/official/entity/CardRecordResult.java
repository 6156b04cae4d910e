/*
 * App result wrapping a list of CardRecordList pages in results.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class CardRecordResult extends BaseAppResult {

	public ArrayList<CardRecordList> results;

}
