package com.zenvonex.official.entity;

import java.io.Serializable;

public class PmedSettlementUpgradeInfo  implements Serializable{
//    addItemCode	新增检查项编码	String	10	eg：“xh_101”
//    addItemName	新增检查项名称	String	20	eg：“人乳头瘤病毒检测项目”
//    addItemPrice	新增检查项价格	Double	10	eg：“98.00”
//    addItemCredit	新增检查所需果醉分	Double	10	eg：“19.60”
//    isUse	果醉分和员工服是否可用	boolean	100	1:可用；0：不可用
    public String addItemCode;
    public String addItemName;
    /**
     * addItemSalePrice corresponds to addItemPrice above, e.g. 98.00; no credit field is held
     * here.
     */
    public double addItemSalePrice;
    /**
     * 收费类型：0自由组合、1套餐内组合
     */
    public int chargeType;

}
