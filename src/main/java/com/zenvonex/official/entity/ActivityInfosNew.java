/*
 * App result wrapping a list of ActivityListInfoNew entries in results.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class ActivityInfosNew extends BaseAppResult{

	public ArrayList<ActivityListInfoNew> results;
	
	
	 
}
