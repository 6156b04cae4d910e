/*
 * App result wrapping a list of AvertInfo entries in results.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class AvertList extends BaseAppResult{

	public ArrayList<AvertInfo> results;
	
	
	 
}
