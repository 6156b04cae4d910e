/*
 * One titled section of check items; its list type matches the YJ, SYS, QT and KS groups of
 * OrderComboDetailItem.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class OrderItemForAdapter {
    /**
     * title : 甲方检查项
     * itemsCheck : [{"itemName":"形态学检测","itemDetail":"","itemCategory":"1","itemCode":"309A06","indexs":[],"hasKnowledge":1}]
     */
    public String title;
    public ArrayList<OrderComboDetailItemInfo> itemsCheck;
}
