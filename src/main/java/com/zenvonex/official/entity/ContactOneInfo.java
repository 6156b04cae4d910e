package com.zenvonex.official.entity;

/**
 * 获取单个就诊人信息
 * */
public class ContactOneInfo {

	/**就诊人id */
	public long contacts_id = -1;
	/**昵称*/
	public String name;
	/**证件号码 */
	public String id_number;
	/**证件类型 */
	public int id_type = 1;
	/**电话 */
	public String mobile;
	/** 电子邮箱或家长邮箱*/
	public String email;
	/**关系 */
	public String relation;
	/** 性别*/
	public int sex;
	/** 用户id*/
	public long userId;
	/**社保卡号 */
	public String socialSecurityCard;
	/** 出生日期*/
	public String birthday;
	
	/**
	 * Stored as a long here, while ContactInfo keeps member_id as a String.
	 */
	public long memberId;//体检编码
	/** 删除标记*/
	public int isDel;
	/** 最后一次操作时间*/
	public String operateDate;
	/**最后一次操作人ID*/
	public String operatorId;
	
	
}
