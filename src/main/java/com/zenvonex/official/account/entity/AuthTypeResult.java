/*
 * Adds a list of AuthTypeInfo entries and a forget_key to the base error fields.
 */
package com.zenvonex.official.account.entity;

import java.util.ArrayList;

public class AuthTypeResult extends BaseUserResult {

	public ArrayList<AuthTypeInfo> verify_types;

	public String forget_key;
}
