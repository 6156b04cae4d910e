/*
 * App result whose results field is a list of plain strings.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * <br>
 * 类描述:操作类,添加，修改  订单等
 */
public class BaseOperateResult extends BaseAppResult{

	public ArrayList<String> results;

	
}
