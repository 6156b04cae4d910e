/*
 * Base reply holder carrying error_code and error_msg as strings, extended by the result types
 * here.
 */
package com.zenvonex.official.account.entity;

public class BaseUserResult {
	public String error_code;
	public String error_msg;
}
