package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PmedUpgradeGroupInfo  implements Serializable {

//    checkItemId	检查项目id	String (1 – 6)	26	eg：110101012;
//    checkItemName	检查项目名称	String (1 – 50)		eg：血脂（组合项目）（4）;
//    checkItemCode	检查项目编码	String (1 – 6)		eg：1.1.1;
//    salesPrice  项目价格 double
//    marketPrice 项目原价 double
//    checked	是否默认选中	int (1)		eg：0{表示不选中}/1{表示选中};
//    clinicmeaning	项目含义	String (1 – 100)		eg：血液脂肪含量测定;
//    subItems	子检查项目	list (0 – 5)
    public String checkItemId;
    public String checkItemName;
    public String checkItemCode;
    public double salesPrice;
    /**
     * marketPrice is an int, unlike salesPrice, so any fractional part is dropped when a double is
     * assigned to it.
     */
    public int marketPrice;
    public String clinicmeaning;
    public boolean checked;
    /**
     * relationItems corresponds to subItems above, listed as holding 0 to 5 entries.
     */
    public ArrayList<PmedUpgradeRelationInfo> relationItems;

}
