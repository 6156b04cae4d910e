/*
 * Serializable hospital choice for a date, with its name, address, distance, free flag, free
 * count, and combo market and sale prices.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class ChikeSelectHospitalInfo implements Serializable {
	public String orgId;
	public String orgName;
	public String address;
	public String date;
	public double distance;
	public boolean free;
	public double comboMarketPrice;
	public double comboSalePrice;
	public int freeNum;
}
