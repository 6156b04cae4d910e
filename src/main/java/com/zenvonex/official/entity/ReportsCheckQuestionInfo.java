/*
 * Two int fields: a code and a count of times.
 */
package com.zenvonex.official.entity;

public class ReportsCheckQuestionInfo {

	public int code;
	public int times;
}
