/*
 * Reply with tokens, expires_in and ids like those saveLoginInfo persists, plus binding and
 * captcha fields; users is one String here.
 */
package com.zenvonex.basic.account.entity;

public class LoginResult extends BaseUserResult{
	public long expires_in;
	public String access_token;
	public String mobile;
	public String bind_mobile;
	public String bind_mobile_mark;
	public String show_captcha;
	public String refresh_token;
	public String user_id;
	public String nickname;
	public String card_no;
	public String member_id;
	public String users;
}
