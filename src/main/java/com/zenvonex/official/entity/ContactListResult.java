/*
 * Result for the patient contact list, built on the account-side base result type rather than the
 * app-side one.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.account.entity.BaseUserResult;

import java.util.ArrayList;

/**
 * 就诊人列表返回结果
 * */
public class ContactListResult  extends BaseUserResult{

	public ArrayList<ContactInfo> resultContactses;
}
