/*
 * Reply holding a user's ids, mobile, access and refresh tokens, and expires_in.
 */
package com.zenvonex.basic.account.entity;

public class BindUserResult extends BaseUserResult{
	public String user_id;	
	public String mobile;
	public String nickname;
	public String card_no;
	public String access_token;
	public String refresh_token;
	public long expires_in;
	public String member_id;
}
