/*
 * A date for one organisation id, with a boolean free flag.
 */
package com.zenvonex.official.entity;

public class ProductChikeDateInfo {

	public String orgId;
	public String date;
	public boolean free;
}
