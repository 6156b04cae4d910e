/*
 * An info string with two int counts, each documented below.
 */
package com.zenvonex.official.entity;

public class ServiceCountInfo {

	public String info;
	/**
	 * 专科体检数目
	 */
	public int mouthNum;
	/**
	 * 标准体检数目
	 */
	public int medicalNum;
}
