/*
 * Serializable report row made only of strings: name, unit, result, normal value, exception and
 * itemSuoXie.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class ReportItemData implements Serializable{
	public String itemName;
	public String itemUnit;
	public String itemResult;
	public String itemNormalValue;
	public String itemException;
	public String itemSuoXie;
}
