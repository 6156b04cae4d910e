/*
 * Result of a successful phone binding: user and member identity, tokens with their expiry, card
 * number and bound users.
 */
package com.zenvonex.official.account.entity;

import java.util.ArrayList;

/**
 * 绑定手机成功返回结果
 */
public class BindPhoneResult extends BaseUserResult {

	public String nickname;
	public String mobile;
	public String access_token;
	public ArrayList<UserBindInfo> resultUsers;
	public long expires_in;
	public String user_id;
	public String refresh_token;
	public String card_no;
	public String member_id;
}
