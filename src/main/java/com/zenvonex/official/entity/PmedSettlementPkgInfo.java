package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PmedSettlementPkgInfo implements Serializable {


//    packCode	套餐编码	String	10	eg：“nany_01”
//    packName	套餐名称	String	20	eg：“男士专项0400-----Ⅰ型”
//    packPrice	套餐价格	String	10	eg：“99”
//    countPriceTyp	电子卡计价方式	String	2	eg：2
//    pkgVersion	套餐版本编号	String	10	eg：“V20160422”
//    addItemStatus	检查项状态	String	1	eg：0：原始或明细被删除；1{还原}；2{附加}；3{更换}
//    VICC	电子卡服务券类型		String[]

    public String packageCode;

    public String packageName;
    public double salePrice;
    public int chargeType;

    public int countPriceTyp;

    /**
     * version holds the version string listed above as pkgVersion.
     */
    public String version;

    public ArrayList<PmedSettlementPkgItemInfo> checkItems;

}
