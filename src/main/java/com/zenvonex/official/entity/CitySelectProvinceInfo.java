/*
 * Holds one province for city selection, with its code, name, index character and city list, and
 * lets it cross a Parcel by the write and read steps below.
 */
package com.zenvonex.official.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CitySelectProvinceInfo implements Parcelable {

	public String provinceCode;
	public String provinceName;
	public String provinceIndexChar;
	public ArrayList<CitySelectCityInfo> cityList;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the three strings in the order the Parcel constructor reads them back. cityList
		// is not written, so an instance rebuilt from a Parcel has cityList null.
		dest.writeString(provinceCode);
		dest.writeString(provinceName);
		dest.writeString(provinceIndexChar);
	}
	public static final Parcelable.Creator<CitySelectProvinceInfo> CREATOR = new Parcelable.Creator<CitySelectProvinceInfo>() {
		public CitySelectProvinceInfo createFromParcel(Parcel source) {
			return new CitySelectProvinceInfo(source);
		}
		public CitySelectProvinceInfo[] newArray(int size) {
			return new CitySelectProvinceInfo[size];
		}
	};

	public CitySelectProvinceInfo() {
	}

	/**
	 * Reads in the same order writeToParcel writes; changing one order but not the other puts
	 * values into the wrong fields.
	 */
	public CitySelectProvinceInfo(Parcel source) {
		provinceCode = source.readString();
		provinceName = source.readString();
		provinceIndexChar = source.readString();
	}
}
