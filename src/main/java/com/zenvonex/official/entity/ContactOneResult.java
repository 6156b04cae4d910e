/*
 * Account-side result carrying one patient contact as a ContactOneInfo.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.account.entity.BaseUserResult;

/**
 * 就诊人单个返回类
 * */
public class ContactOneResult extends BaseUserResult {
	
	public ContactOneInfo contacts;
}
