/*
 * Serializable item inside an add-on package, with standard and sale price plus required,
 * company-paid and checked flags.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class AddPkgItemInfo implements Serializable {
	public String itemId;
	public String itemCode;
	public String itemName;
	public String itemIntro;
	public double standardPrice;// 标准价
	public double salePrice;// 商送价
	public boolean required;// 该项目是否必选。
	public boolean companyPay;// 该项目是否公司付，用于积分。
	public boolean checked;// 是否被选定。
	public int countPriceType;
}
