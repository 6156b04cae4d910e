/*
 * User result holding four setting states; per the field comment, 1 means not set and 2 means set.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.account.entity.BaseUserResult;

/**
 * 账号安全
 * 
 */

public class AccountSafetyResult extends BaseUserResult {
	/**
	 * 昵称设置状态|| 密码设置状态|| 手机设置状态|| 邮箱设置状态; 状态:1:未设置;2:已设置
	 */
	public int nickname_tate;
	public int password_state;
	public int mobile_state;
	public int email_state;
}
