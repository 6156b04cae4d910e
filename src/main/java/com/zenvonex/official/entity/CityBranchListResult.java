/*
 * App result wrapping city branches as a list of CityBranchInfo.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * <br>
 * 类描述:城市分院列表类
 */
public class CityBranchListResult extends BaseAppResult {
	public ArrayList<CityBranchInfo> results;

}
