/*
 * Serializable data shown after a successful appointment, holding user, hospital, order and
 * pay-order details.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * appoint success
 * 
 */
public class AppointSuccessShow implements Serializable {
	public int from;// 从哪里跳转过来的. 0=预约页，1=订单列表
	public int orderType;
	public String userName; // 用户名
	public String userPhone; // 用户电话
	public String regDate; // 日期
	public String orgName; // 医院名字
	public String orderNum; // 订单号
	public String address;// 地址用于向上分享
	public String area;// 地址用于向上分享
	/**
	 * Starts at 1 rather than the int default of 0.
	 */
	public int showRemind = 1;// 是否显示友情提示
	public String payOrderNum;// 支付订单号

	public String appointmentId;

	public String productAddress;

	/**
	 * Nests instances of this same type, one for each sub-order.
	 */
	public ArrayList<AppointSuccessShow> subOrderList;

	/**
	 * Prints every field except productAddress; subOrderList is printed through each element's own
	 * toString, so nested sub-orders appear in full.
	 */
	@Override
	public String toString() {
		return "AppointSuccessShow{from=" + from + ", orderType=" + orderType + ", userName='" + userName + "', userPhone='" + userPhone + "', regDate='" + regDate + "', orgName='" + orgName + "', orderNum='" + orderNum + "', address='" + address + "', area='" + area + "', showRemind=" + showRemind
				+ ", subOrderList=" + subOrderList + ", payOrderNum='" + payOrderNum + "', appointmentId='" + appointmentId + "'}";
	}

}
