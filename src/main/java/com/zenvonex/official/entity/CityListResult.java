package com.zenvonex.official.entity;

import com.zenvonex.basic.account.entity.BaseUserResult;

import java.util.ArrayList;

/**
 * <br>
 * 类描述:城市列表类
 */
@SuppressWarnings("serial")
public class CityListResult extends BaseUserResult {
	/**
	 * 存储城市项目的集合
	 */
	public ArrayList<CityInfo> results;

}
