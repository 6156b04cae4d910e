/*
 * Reply holding only reg_key beside the inherited error fields.
 */
package com.zenvonex.basic.account.entity;

public class CheckPhoneResult extends BaseUserResult{
	public String reg_key;
}
