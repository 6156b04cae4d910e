/*
 * User result carrying the shipping addresses as a list of AddressInfo.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.account.entity.BaseUserResult;

import java.util.ArrayList;

public class AddressListResult extends BaseUserResult {
	public ArrayList<AddressInfo> shipAddress;
}
