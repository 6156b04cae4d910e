/*
 * Holds one area node (id, name, initial, tagCode and an optional list of child areas) and lets it
 * pass between Android components as a Parcelable by writing and reading four strings in one fixed
 * order.
 */
package com.zenvonex.pavo_register.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 城市/大区信息
 *
 */
public class AreaInfo implements Parcelable {
    /**
     * 大区ID
     */
    public String areaId;

    /**
     * 大区名称
     */
    public String areaName;

    /**
     * 推荐城市区号缩写首字母
     */
    public String initial;

    /**
     * 城市拼音
     */
    public String tagCode;

    /**
     * 下级地区列表
     */
    public ArrayList<AreaInfo> subAreas;

    public AreaInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the four strings are written; subAreas is not, so an instance rebuilt from a parcel
        // has subAreas null.
        dest.writeString(areaId);
        dest.writeString(areaName);
        dest.writeString(initial);
        dest.writeString(tagCode);
    }

    /**
     * Reads must follow the exact order of writeToParcel; a new field has to be added at the same
     * place in both.
     */
    public AreaInfo(Parcel source) {
        areaId = source.readString();
        areaName = source.readString();
        initial = source.readString();
        tagCode = source.readString();
    }

    public static final Parcelable.Creator<AreaInfo> CREATOR = new Creator<AreaInfo>() {

        @Override
        public AreaInfo[] newArray(int size) {
            return new AreaInfo[size];
        }

        @Override
        public AreaInfo createFromParcel(Parcel source) {
            return new AreaInfo(source);
        }
    };
}
