/*
 * Carries one bookable date's booking level between Android components through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order: date, regDate, level
 * and timeSpanId. A null date travels as -1.
 */
package com.zenvonex.official.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 可预约日期的预约程度：level 0 不可预约，1 可预约
 */
public class RegdateDegree implements Parcelable {
    public Date date;
    /** 日期原始字符串 */
    public String regDate;
    public int level;
    public long timeSpanId;

    public RegdateDegree() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A first long of -1 restores
     * a null date instead of building a Date from it.
     */
    protected RegdateDegree(Parcel in) {
        long time = in.readLong();
        date = time == -1 ? null : new Date(time);
        regDate = in.readString();
        level = in.readInt();
        timeSpanId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong cannot carry null, so a missing date is written as -1 and mapped back by the
        // constructor.
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeString(regDate);
        dest.writeInt(level);
        dest.writeLong(timeSpanId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegdateDegree> CREATOR = new Creator<RegdateDegree>() {
        @Override
        public RegdateDegree createFromParcel(Parcel in) {
            return new RegdateDegree(in);
        }

        @Override
        public RegdateDegree[] newArray(int size) {
            return new RegdateDegree[size];
        }
    };
}
