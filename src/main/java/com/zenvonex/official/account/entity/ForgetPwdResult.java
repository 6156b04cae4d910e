/*
 * Adds a list of UserBindInfo entries and a forget_key to the base error fields.
 */
package com.zenvonex.official.account.entity;

import java.util.ArrayList;

public class ForgetPwdResult extends BaseUserResult {

	public ArrayList<UserBindInfo> users;

	public String forget_key;
}
