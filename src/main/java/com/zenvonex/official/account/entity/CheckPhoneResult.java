/*
 * Adds only reg_key to the base error_code and error_msg fields.
 */
package com.zenvonex.official.account.entity;

public class CheckPhoneResult extends BaseUserResult {


	/**
	 * 注册唯一key
	 */
	public String reg_key;
}
