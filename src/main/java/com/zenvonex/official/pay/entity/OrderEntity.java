/*
 * Order data passed by Parcel between pay screens. The parcel layout is fixed by writeToParcel:
 * nineteen base fields, then nine further order numbers, prices and phone numbers.
 * OrderEntityCreator, reached through CREATOR, must read them back with the same order and types.
 */
package com.zenvonex.official.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付订单：下单页写入，经Parcel交给收银台（PaymentActivity），再由PayHelper发起支付。
 * payInfo为统一支付接口返回的支付参数。
 */
public class OrderEntity implements Parcelable {
    /** 订单号 */
    public String orderNum;
    /** 待支付的订单号（有支付单号时为支付单号），PayHelper优先使用 */
    public String orderNo;
    public String orderNumber;
    /** 业务系统订单号 */
    public String bizOrderNum;
    public String orderId;
    public String orderName;
    public int orderStatus;
    public String orderTime;
    public String productName;
    public String productCode;
    public String orgName;
    public String description;
    public String summary;
    public String remark;
    public double originalPrice;
    public double totalPrice;
    public double price;
    public double payPrice;
    public double amount;
    public long createTime;
    public String memberId;
    public String phone;
    public String mobile;
    /** 支付参数（统一支付接口返回） */
    public String payInfo;
    public String notifyUrl;
    public String returnUrl;
    public String currency;
    public String extraData;
    public int payChannel;

    /**
     * The creator lives in its own class, so any change to writeToParcel must be mirrored there
     * field by field.
     */
    public static final Parcelable.Creator<OrderEntity> CREATOR = new OrderEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 写入顺序与OrderEntityCreator读取的顺序一致
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNum);
        dest.writeString(bizOrderNum);
        dest.writeString(orderName);
        dest.writeInt(orderStatus);
        dest.writeString(orderTime);
        dest.writeString(productName);
        // originalPrice sits between productName and productCode. A reader that drifts out of step
        // here misreads every later field.
        dest.writeDouble(originalPrice);
        dest.writeString(productCode);
        dest.writeString(description);
        dest.writeDouble(totalPrice);
        // createTime is written as a long. Reading it with any other type would shift the rest of
        // the parcel.
        dest.writeLong(createTime);
        dest.writeString(memberId);
        dest.writeString(remark);
        dest.writeString(payInfo);
        dest.writeString(notifyUrl);
        dest.writeString(returnUrl);
        dest.writeString(currency);
        dest.writeString(extraData);
        dest.writeInt(payChannel);
        // 结算页与订单页另写的订单号、金额与电话（PaymentActivity、PayHelper读取）
        dest.writeString(orderNo);
        dest.writeString(orderNumber);
        dest.writeString(orderId);
        dest.writeString(orgName);
        // price, payPrice and amount are three doubles in a row. If they are read in the wrong
        // order, the values swap silently with no error.
        dest.writeDouble(price);
        dest.writeDouble(payPrice);
        dest.writeDouble(amount);
        dest.writeString(phone);
        dest.writeString(mobile);
    }
}
