/*
 * Public-field holder for picture and event links, params and an int category.
 */
package com.zenvonex.official.entity;

public class AvertInfo {
	public String picLink;
	public String eventLink;
	public String params;
	public int category;
}
