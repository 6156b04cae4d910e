/*
 * One page of DentistryInfo records with the page parameters and the total page and record counts.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class SellingListInfo {
	
	public PmedPageInfo pageParams;
	public ArrayList<DentistryInfo> pageRecord;
	public int totalPage;
	public int totalRecord;
}
