/*
 * Serializable holder pairing a user_id with a nickname; ForgetPwdResult keeps a list of these.
 */
package com.zenvonex.official.account.entity;

import java.io.Serializable;

public class UserBindInfo implements Serializable {
	public String user_id;
	public String nickname;
}
