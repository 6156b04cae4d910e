/*
 * Adds token, expiry, member, user, nickname, card number and mobile fields to the base error
 * fields.
 */
package com.zenvonex.official.account.entity;

public class BindUserResult extends  BaseUserResult {
	public String access_token;
	public long expires_in;
	public String refresh_token;
	public String member_id;
	public String user_id;
	public String nickname;
	public String card_no;
	public String mobile;
}
