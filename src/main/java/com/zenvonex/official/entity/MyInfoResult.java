/*
 * Result type that extends BaseUserResult with one public AccountInfo field.
 */
package com.zenvonex.official.entity;

import com.zenvonex.official.account.entity.BaseUserResult;

public class MyInfoResult extends BaseUserResult {

	public AccountInfo account;
	
}
