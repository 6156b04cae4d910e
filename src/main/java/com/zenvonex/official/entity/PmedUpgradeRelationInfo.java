/*
 * Serializable item linked to an upgrade group, with ids, codes, sale and market prices, clinical
 * meaning and category.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class PmedUpgradeRelationInfo implements Serializable {
    public String checkItemId;
    public String checkItemName;
    public String checkItemCode;
    public double salesPrice;
    public double marketPrice;
    public String clinicmeaning;
    /**
     * Kept apart from checkItemCode, so both codes are stored.
     */
    public String itemCode;
    public String checkItemCategory;
}
