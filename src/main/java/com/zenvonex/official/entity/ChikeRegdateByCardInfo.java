/*
 * One date entry for an org, with a free flag.
 */
package com.zenvonex.official.entity;

/**
 * <br>
 * 类描述:REDATE
 */
public class ChikeRegdateByCardInfo {

	public String orgId;
	public boolean free;
	public String date;
}
