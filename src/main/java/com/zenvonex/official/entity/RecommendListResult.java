/*
 * Adds a results list of DentistryInfo entries to BaseAppResult; the list is null until assigned.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class RecommendListResult extends BaseAppResult{
	public ArrayList<DentistryInfo> results;
}
