package com.zenvonex.official.entity;

import java.util.ArrayList;

/**
 * 订单套餐明细检查项组类
 */

public class OrderComboDetailItem {
    /**
     * YJ := 甲方检查项
     * SYS := 实验室检查项
     * QT := 其他检查项
     * KS := 科室检查项
     */
    public ArrayList<OrderComboDetailItemInfo> YJ;
    /**
     * The field names are the upper-case group keys. Any group is null when the payload omits it.
     */
    public ArrayList<OrderComboDetailItemInfo> SYS;
    public ArrayList<OrderComboDetailItemInfo> QT;
    public ArrayList<OrderComboDetailItemInfo> KS;

}
