/*
 * App result wrapping a list of ChikeSettlementInfo order entries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * 合作医院订单
 * 
 */
public class ChikeSettlementResult extends BaseAppResult {
	public ArrayList<ChikeSettlementInfo> results;
}
