/*
 * App result wrapping per-org date entries as a list of ChikeRegdateByCardInfo.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * <br>
 * 类描述:ChikeRegdateByCardResult结果类
 */
public class ChikeRegdateByCardResult extends BaseAppResult {

	
	
	public ArrayList<ChikeRegdateByCardInfo> results;
	
}
