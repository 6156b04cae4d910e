/*
 * Adds a results list of boxed Integer values to BaseAppResult, so single entries may be null.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class RemindResult extends BaseAppResult {
	public ArrayList<Integer> results;
}
