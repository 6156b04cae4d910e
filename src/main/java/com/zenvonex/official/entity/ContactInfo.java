/*
 * Carries one patient contact's record and lets it cross a Parcel. writeToParcel and the CREATOR
 * handle the same thirteen fields in the same order. Each read takes the next value in the stream
 * whatever its name, so adding a field means adding it at the same place in both.
 */
package com.zenvonex.official.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 就诊人信息
 * */
public class ContactInfo implements Parcelable {

	/**就诊人id */
	public long contacts_id = -1;
	/** 电子邮箱或家长邮箱*/
	public String email;
	/**证件号码 */
	public String id_number;
	/**证件类型 */
	public int id_type = 1;
	/**电话 */
	public String mobile;
	/**昵称*/
	public String name;
	/**关系 */
	public String relation;
	/** 性别*/
	public Integer sex;
	/** 用户id*/
	public long user_id;
	
	public String social_security_card;
	/** 出生日期*/
	public String birthday;
	/** 证件类型 中文名称*/
	public String id_type_str;
	
	public String member_id;//体检编码
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(contacts_id);
		dest.writeString(email);
		dest.writeString(id_number);
		dest.writeInt(id_type);
		dest.writeString(mobile);
		dest.writeString(name);
		dest.writeString(relation);
		// sex may be null, so null is written as -1. The CREATOR reads that back as the Integer
		// -1, not null, so a contact with no sex comes back with sex equal to -1.
		dest.writeInt(sex==null?-1:sex);
		dest.writeLong(user_id);
		dest.writeString(social_security_card);
		dest.writeString(birthday);
        dest.writeString(id_type_str);
		dest.writeString(member_id);
	}
	public static final Parcelable.Creator<ContactInfo> CREATOR = new Parcelable.Creator<ContactInfo>() {
		public ContactInfo createFromParcel(Parcel source) {
			// Starts from the no-arg constructor, so the defaults contacts_id -1 and id_type 1 are
			// set first and then replaced by the parcel values.
			ContactInfo type = new ContactInfo();
			type.contacts_id = source.readLong();
			type.email = source.readString();
			type.id_number = source.readString();
			type.id_type = source.readInt();
			type.mobile = source.readString();
			type.name = source.readString();
			type.relation = source.readString();
			type.sex = source.readInt();
			type.user_id = source.readLong();
			type.social_security_card = source.readString();
			type.birthday = source.readString();
			type.id_type_str = source.readString();
			type.member_id = source.readString();
			return type;
		}
		public ContactInfo[] newArray(int size) {
			// Math.max turns a negative size into 0, which stops the array constructor from
			// throwing NegativeArraySizeException.
			return new ContactInfo[Math.max(size, 0)];
		}
	};

}
