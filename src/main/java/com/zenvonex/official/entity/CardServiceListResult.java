/*
 * App result wrapping a list of CardServiceListInfo entries in results.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class CardServiceListResult extends BaseAppResult {

	public ArrayList<CardServiceListInfo> results;
}
