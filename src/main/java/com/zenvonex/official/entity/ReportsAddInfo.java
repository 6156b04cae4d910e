/*
 * Holds a code string, a card number and two phone number strings.
 */
package com.zenvonex.official.entity;

public class ReportsAddInfo {

	public String code;
	/**
	 * 绑定卡/手机号 
	 */
	public String cardNum;
	public String phoneNum;
	public String bindedPhoneNum;
}
