/*
 * Serializable check category with a code, a name, a count of exception items and an image.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class ReportCheckClassInfo implements Serializable{

	public String classCode;
	public String className;
	public int exceptionItemNum;
	public String categoryImage;
}
