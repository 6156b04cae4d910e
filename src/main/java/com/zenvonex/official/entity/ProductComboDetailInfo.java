/*
 * Serializable detail of one combo, with its check items split across four ProductCheckItemInfo
 * lists plus its id, name, remind text and item count.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductComboDetailInfo implements Serializable {

    public ArrayList<ProductCheckItemInfo> yjCheck;
    public ArrayList<ProductCheckItemInfo> ksCheck;
    public ArrayList<ProductCheckItemInfo> sysCheck;
    public ArrayList<ProductCheckItemInfo> qtCheck;
    /**
     * Held as a long, while RecommendComboDetail holds the same count as an int.
     */
    public long itemNum;
    public String comboId;
    public String comboName;
    public String marryRemind;
}
