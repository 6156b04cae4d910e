/*
 * App result wrapping the available cancel reasons as a CancelReason list.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * <br>
 * 类描述:取消原因类
 */
public class CancelReasonList extends BaseAppResult {
	public ArrayList<CancelReason> results;

}
