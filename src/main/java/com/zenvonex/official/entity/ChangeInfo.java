/*
 * Serializable item change with a name, a code and a sale price.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class ChangeInfo implements Serializable{

	public String itemName;
	public double itemSalePrice;
	public String itemCode;
	
}
