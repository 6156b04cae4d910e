/*
 * Rebuilds an OrderEntity from a Parcel by reading its fields back one after another, and makes
 * typed arrays when the Parcelable framework asks for them.
 */
package com.zenvonex.official.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderEntityCreator implements Parcelable.Creator<OrderEntity> {

    @Override
    public OrderEntity[] newArray(int size) {
        return new OrderEntity[size];
    }

    @Override
    public OrderEntity createFromParcel(Parcel in) {
        // A Parcel stores no field names, so these reads must follow exactly the order and types
        // used when the entity was written; moving, adding or dropping one line shifts every later
        // field, and swapping just the readDouble lines for originalPrice and totalPrice would
        // quietly exchange the two prices.
        OrderEntity o = new OrderEntity();

        o.orderNum = in.readString();
        o.bizOrderNum = in.readString();
        o.orderName = in.readString();
        o.orderStatus = in.readInt();
        o.orderTime = in.readString();
        o.productName = in.readString();
        o.originalPrice = in.readDouble();
        o.productCode = in.readString();
        o.description = in.readString();
        o.totalPrice = in.readDouble();
        o.createTime = in.readLong();
        o.memberId = in.readString();
        o.remark = in.readString();
        o.payInfo = in.readString();
        o.notifyUrl = in.readString();
        o.returnUrl = in.readString();
        o.currency = in.readString();
        o.extraData = in.readString();
        o.payChannel = in.readInt();
        o.orderNo = in.readString();
        o.orderNumber = in.readString();
        o.orderId = in.readString();
        o.orgName = in.readString();
        o.price = in.readDouble();
        o.payPrice = in.readDouble();
        o.amount = in.readDouble();
        o.phone = in.readString();
        o.mobile = in.readString();
        
        return o;
    }
}
