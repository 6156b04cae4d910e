/*
 * Combo detail embedded in RecommendSetBean with four PmedCheckItemInfo lists; unlike
 * ProductComboDetailInfo, it is not Serializable and it counts items as an int.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class RecommendComboDetail {
    // 组合名
    public String comboName;
    // 提醒
    public String marryRemind;
    // 项目集合
    // 一般检查
    public ArrayList<PmedCheckItemInfo> yjCheck;
    // 科室检查
    public ArrayList<PmedCheckItemInfo> ksCheck;
    // (影像)系统检查
    public ArrayList<PmedCheckItemInfo> sysCheck;
    // 其他检查
    public ArrayList<PmedCheckItemInfo> qtCheck;
    public int itemNum;
    public String comboId;
    public String projectNo;
}
