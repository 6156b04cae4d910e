/*
 * Serializable pair of text fields describing one coupon applicability type.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class CouponApplyType implements Serializable {

	public String applyTypeContent;
	/** 类型名字*/
	public String applyTypeName;
}
