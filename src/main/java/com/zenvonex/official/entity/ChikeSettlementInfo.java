/*
 * Serializable order confirmation data: combo and org details, sale price, date, selectable time
 * slots, examinee, order and guardian info, and flags for coupon, value card and offline pay.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 去合作医院后，确认订单列表类
 * 
 */
public class ChikeSettlementInfo implements Serializable {

	public String comboId;
	public String projectId;
	public String comboName;
	public String orgCode;
	public String orgName;
	public double salePrice;
	public String regDate;
	public boolean showCoupon;// 是否显示可用优惠券的红包
	public boolean showValueCard;// 是否显示可用数值卡代金券红包
	public int limitSelf;//是否必须自己出行
	public int isSupportOffLinePay;//是否支持现场付  0:不支持 1：支持
	public ArrayList<ChikeRealTimeInfo> regTimes;
	public MedUserRequest medUserRequest;// 体检人信息
	public OrderInfo orderInfo;
	public PmedContactInfo userInfoView;// 监护人信息
	
	/**
	 * Starts at 2, the examination goods type per the field comment, instead of the int default of
	 * 0.
	 */
	public int merchandiseType = 2;//订单类别 (商品类型 1-器械商品；2-体检商品)
	public int comboChargeType;//商品收费类型(1，企业付费；2，个人付费)
	public int timespanIndex;//表示时间下的段号
	public String cardNumber;// 办卡返回卡号
}
