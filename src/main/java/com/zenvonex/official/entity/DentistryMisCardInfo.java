/*
 * Serializable card record with number, display and raw expiry, an expired flag, its combos and a
 * use count. The combo elements must be serializable too.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DentistryMisCardInfo implements Serializable{
    /**
     * 卡号
     */
    public String cardNumber;

    /**
     * 卡有效期页面展示
     */
    public String endDateStr;
    /**
     * 过期
     */
    public boolean expire;
    /**
     * 有效期
     */
    public String endDate;

    /**
     * 卡内包含套餐列表
     */
    public ArrayList<PmedPhysicalComboDetailInfo> comboList;

    /**
     * 次卡使用次数
     */
    public int useAmount;
}
