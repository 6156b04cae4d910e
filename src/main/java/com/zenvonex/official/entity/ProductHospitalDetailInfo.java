/*
 * A Serializable booking option for one hospital: the time span, name, address and distance,
 * market and sale prices, star level, free and third-party flags, a congestion string and a list
 * of ItemCancelInfo entries.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductHospitalDetailInfo implements Serializable{

	public long timeSpanId;
	public String hospitalId;
	public String timeSpanStr;
	public double hospitalDistance;
	public String hospitalName;
	public String hospitalAddress;
	public double comboMarketPrice;
	public double comboSalePrice;
	public int hospitalStarLevel;
	public boolean free;
	public ArrayList<ItemCancelInfo> cancelList;
	public String congestionDegree;
	public boolean thirdOrg;

}
