/*
 * Adds login token, expiry, member, user and contact fields to the base error fields;
 * show_captcha, bind_mobile and users are held as strings, so readers must parse them.
 */
package com.zenvonex.official.account.entity;

public class LoginResult extends BaseUserResult {

	public String access_token;
	public long expires_in;
	public String refresh_token;
	public String member_id;
	public String user_id;
	public String nickname;
	public String card_no;
	public String mobile;

	/*true的时候表示需要显示图片验证码,false表示不显示*/
	public String show_captcha;

	/*当前用户是否有绑定手机*/
	public String bind_mobile;
	public String bind_mobile_mark;

	public String users;
}
