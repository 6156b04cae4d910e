/*
 * Serializable price breakdown for a combo booking at one organization: the total, the credit and
 * company offsets, the amount paid online, combo prices, item count and booking date.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class PmedComboPriceDetailInfo implements Serializable {

    /*
    orgCode	机构code	String	20
    orderPrice	总价	String	20
     */
    public String orgCode;
    //用户当前可用果醉分数，没有是N或N/A，有是数字
    public String totalCredit;
    public double orderPrice;
    //果醉分和员工服抵消金额,
    public double creditAndCompanyPayPrice;
    //0:不支持，1：支持
    public int isSupportOffLinePay;
    //用户实际支付价, 这个是用户需要线上掏钱的金额
    public double userPayPrice;
    //果醉分抵消支付金额或者爱康员卡预约金额
    public double creditPayPrice;
    //国康绿卡预约金额
    public double comboSalePrice;
    public double comboChangePrice;
    public double comboMarketPrice;
    /**
     * A long count of all items in the booking, kept apart from the price fields.
     */
    public long allItemNumber;
    /**
     * An int code for the charge type, with no values defined here.
     */
    public int comboChargeType;
    //预约日期
    public String regDate;
    public String comboCode;

}
