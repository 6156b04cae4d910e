/*
 * Question entry in which questionSort is a String, so text order differs from numeric order.
 */
package com.zenvonex.official.entity;

public class ReportsQuestionInfo {

	public String questionKey;
	public String questionName;
	public String questionSort;
	public int verifyType;
}
