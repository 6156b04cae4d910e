/*
 * Serializable abnormal item with a name, image and result text, plus int type and status codes.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class ReportExceptionInfo implements Serializable{

	public String itemName;
	public String itemImage;
	public String checkResult;
	public int checkValueType;
	public int exceptionStatus;
	
}
