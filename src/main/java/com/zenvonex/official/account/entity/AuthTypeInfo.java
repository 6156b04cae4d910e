/*
 * Plain data holder for a user's id, nickname, verification type and display name strings.
 */
package com.zenvonex.official.account.entity;

public class AuthTypeInfo {
	public String user_id;
	public String nickname;
	public String verfiy_type;
	public String dispay_name;
}
