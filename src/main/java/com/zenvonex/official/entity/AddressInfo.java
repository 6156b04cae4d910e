package com.zenvonex.official.entity;

import java.io.Serializable;

/**
 * 地址信息
 * 
 */
public class AddressInfo implements Serializable {
	public long userId;
	/**
	 * An unset id reads as 0 because it is a primitive long.
	 */
	public long consigneeId;// 收件人ID,只有修改时传
	public String name;// 收件人名字
	public String mobile;// 收件人固定电话
	public String email;// 收件人email
	public int isDefault;// 是否默认
	/**
	 * Unlike isDefault, this field has the documented 1/0 coding.
	 */
	public int isDel; // 是否删除标识字段，1：删除；0：非删除（保留字段）
	public String provinceId;// 收件人省ID
	public String provinceName;// 收件人省名
	public String cityId;// 收件人市ID
	public String cityName;// 收件人市名
	public String countyId;// 收件人区ID
	public String countyName;// 收件人区名
	public String address; // 收件人详细地址
}
