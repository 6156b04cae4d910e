/*
 * Serializable check item inside a settlement package: its ids, name, status, replacement item
 * ids, change flag and sale price.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class PmedSettlementPkgItemInfo  implements Serializable {

    public String itemCode;
    public String itemId;
    public String itemName;
    /**
     * 0：原始或明细被删除；1{还原}；2{附加}；3{更换}
     */
    public int itemStatus;
    /**
     * changeItemCode and changeItemId are plain strings read alongside the isChange flag.
     */
    public String changeItemCode;
    public String changeItemId;
    public int isChange;
    public double itemSalePrice;

}
