/*
 * Serializable report lookup data: the identity fields and their length limits, String show flags
 * for each, the card number, title, type and sex.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class ReportsFindInfo implements Serializable{

	/**
	 * These three lengths are boxed Integer, not int, so they stay null when not set.
	 */
	public Integer idCardLength;
	public Integer nameLength;
	public Integer phoneLength;
	public String sendNum;
	public String nameType;
	/**
	 * 身份证号
	 */
	public String identityCard;
	/**
	 * 客户名称
	 */
	public String customerName;
	/**
	 * 电话号码
	 */
	public String phone;
	/**
	 * 是否显示身份证号
	 */
	public String showIdentityCard;
	/**
	 * 是否显示名字
	 */
	public String showName;
	/**
	 * 是否显示电话
	 */
	public String showPhone;
	/**
	 * 卡号
	 */
	public String cardNum;
	/**
	 * 报告标题
	 */
	public String reportTitle;
	/**
	 * 报告类型
	 */
	public String reportType;
	/**
	 * 性别 null,表未知,1表男,2表女
	 */
	public String sex;
	/**
	 * The only field with an initializer, so it starts at 2 unless it is overwritten.
	 */
	public int mark = 2;
	
}
