/*
 * Plain bean for one extra check item: its code, name, price and description.
 */
package com.zenvonex.official.entity;

public class OtherItemListBean {

    /**
     * itemCode : 1076015582
     * itemName : 肝功能25项
     * itemPrice : 60.0
     * medItemDescription : 肝功能25项-描述
     */

    public String itemCode;
    public String itemName;
    public double itemPrice;
    /**
     * isChecked is missing from the sample above and defaults to false.
     */
    public boolean isChecked;
    public String medItemDescription;
}
