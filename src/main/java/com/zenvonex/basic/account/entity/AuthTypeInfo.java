/*
 * Holds one verification option for a user, listed by AuthTypeResult.
 */
package com.zenvonex.basic.account.entity;

public class AuthTypeInfo {
	public String user_id;
	public String nickname;
	public String dispay_name;
	public String verfiy_type;
}
