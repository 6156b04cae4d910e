/*
 * Serializable report query entry: type, mobile, name, id number, creation time and report number.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class ReportQueryBean implements Serializable{

	public String reportType;
	public String mobile;
	public String name;
	public String idNumber;
	public String createTime;
	public String reportNo;
}
