/*
 * Server result whose results list holds one coupon group per combo, each with its coupon list.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * 服务器的返回结果
 * */
public class ComboCouponListResult extends BaseAppResult{

	
	public ArrayList<ComboCouponInfo> results;
}
