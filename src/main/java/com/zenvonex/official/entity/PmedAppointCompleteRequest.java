/*
 * Request body for placing an exam booking: organization, combo, card and coupon, time slot,
 * payment choice, user details, and an optional invoice with a mailing address.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class PmedAppointCompleteRequest {

    public String orderSource;
    public String orgName;
    public String comboName;
    public String orgCode;
    public String couponCode;
    public String cardNumber;
    /**
     * A list of Long card numbers, kept apart from the single cardNumber string.
     */
    public ArrayList<Long> cardNoList;
    public String schId;
    public String regDate;
    public String regTime;
    public String startTimeSpan;
    public String timeSpanId;
    public int payType;
    public MedUserRequest medUserInfo;
    public String originOrderNumber; //功能描述：同一订单多次预约第二次传第一次返回的订单号,第一次传递空字符串
    public int payAll; //是否有附加项 0 表示没有附加项 1 表示有附加项，不在通付宝预约

    /**
     * Read together with the isInvoice flag below; nothing here requires both to be set together.
     */
    public PmedInvoiceRequest invoiceInfo;
    public int isInvoice;
    public String receiveCity;
    /**
     * 邮寄地址
     */
    public String receiveAddress;

}
