/*
 * App result wrapping a list of DateItem entries in results.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * <br>
 * 类描述:项目CalendarListResult结果类
 */
public class CalendarListResult extends BaseAppResult{
	 
	public ArrayList<DateItem> results;
 
}
