/*
 * Account-side result that returns the contacts_id of a newly added contact.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.account.entity.BaseUserResult;

/**
 * 添加就诊人信息的返回结果
 * */
public class ContactResult extends BaseUserResult {
	
	public long contacts_id;

}
