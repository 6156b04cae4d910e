/*
 * Line item of a checkup package: package id and name, item code, name and type, and base and sale
 * prices.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class IndividalCheckItemInfo implements Serializable {
    /**
     * comboPackageId : 3364
     * comboPackgeName :
     * itemBasePrice : 210
     * itemSalePrice : 210
     * itemCode : 00200811
     * itemName : 超声体检TCD(经颅多普勒)
     * itemType : Y
     */

    public String comboPackageId;
    public String comboPackgeName;
    public double itemBasePrice;
    public double itemSalePrice;
    public String itemCode;
    public String itemName;
    public String itemType;
    /**
     * Not in the sample above; it is a long, so it holds 0 until assigned.
     */
    public long itemId;
}
