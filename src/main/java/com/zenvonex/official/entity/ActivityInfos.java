/*
 * App result wrapping a list of ActivityListInfo entries in results.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class ActivityInfos extends BaseAppResult{

	public ArrayList<ActivityListInfo> results;
	
	
	 
}
