/*
 * Serializable upgrade options for a combo: details for each item, the total item count, flags for
 * showing credit and upgrades, and credit totals.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PmedUpgradeInfo  implements Serializable {

    public ArrayList<PmedUpgradeDetailInfo> upgradeInfos;
    public long allItemNumber;

    /**
     * 是否显示信用分
     */
    public int isShowCredit;

    /**
     * 是否显示升级项目
     */
    public int isShowUpgrade;

    public double totalCredit;

    /**
     * Text shown with totalCredit.
     */
    public String totalCreditInfo;
}
