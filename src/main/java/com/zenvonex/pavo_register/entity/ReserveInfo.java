/*
 * Holds the details of a completed booking as five strings and makes them Parcelable.
 * writeToParcel and the Parcel constructor must handle the strings in the same order, because the
 * parcel stores them by position, not by name. Adding a field means writing and reading it at the
 * same position in both.
 */
package com.zenvonex.pavo_register.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约成功信息
 *
 */
public class ReserveInfo implements Parcelable {
    /**
     * 订单号
     */
    public String orderNum;
    /**
     * 就诊人
     */
    public String appointmentUser;
    /**
     * 就诊人电话
     */
    public String appointmentTel;
    /**
     * 就诊日期
     */
    public String appointmentDate;
    /**
     * 医院名称
     */
    public String hospName;

    public ReserveInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: orderNum first, hospName last.
     */
    public ReserveInfo(Parcel source) {
        orderNum = source.readString();
        appointmentUser = source.readString();
        appointmentTel = source.readString();
        appointmentDate = source.readString();
        hospName = source.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNum);
        dest.writeString(appointmentUser);
        dest.writeString(appointmentTel);
        dest.writeString(appointmentDate);
        dest.writeString(hospName);
    }

    /**
     * Android uses CREATOR to rebuild instances from a parcel and to create typed arrays of them.
     */
    public static final Parcelable.Creator<ReserveInfo> CREATOR = new Creator<ReserveInfo>() {

        @Override
        public ReserveInfo[] newArray(int size) {
            return new ReserveInfo[size];
        }

        @Override
        public ReserveInfo createFromParcel(Parcel source) {
            return new ReserveInfo(source);
        }
    };
}
