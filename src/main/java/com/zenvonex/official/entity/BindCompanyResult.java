/*
 * App result wrapping the bound cards as a list of BindCardInfo.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * <br>
 * 类描述:BindCompanyResult结果类
 */
public class BindCompanyResult extends BaseAppResult{
	
	public ArrayList<BindCardInfo> results;

}
