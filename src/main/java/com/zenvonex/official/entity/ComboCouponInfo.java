package com.zenvonex.official.entity;

import java.util.ArrayList;

/**
 * 套餐下的相关优惠券
 *
 * */

public class ComboCouponInfo {
	
	/**优惠券列表  */
	public ArrayList<CouponsInfo> couponList;
	/** 是否支持代用券*/
	public long supportCoupon;
	/** 优惠券说明*/
	public String couponIntro;
	/** 可用优惠券个数*/
	public int couponNumber;
	
}
