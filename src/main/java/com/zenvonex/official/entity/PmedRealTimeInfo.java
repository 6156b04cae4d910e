package com.zenvonex.official.entity;

public class PmedRealTimeInfo {

//    packageCode	套餐编码	String (10)	eg：“ddxbbjb”
    public String comboCode;
//    useCredit	信用分	int (10)   MethodIdType.USER_SHOW_CREDIT == 0
    public double totalCredit;
//    totalCreditInfo	信用分说明	String (50) MethodIdType.USER_SHOW_CREDIT == 0
    public String totalCreditInfo;
//    orderPrice	预约金额	String (10)
    public double comboMarketPrice;
    public double comboSalePrice;
    public double userPayPrice;
    public double creditPayPrice;
    public long upgradesNumber;
    public int comboChargeType;
    public String rtime;
    public String regDate; //爱康员卡的用户显示系统学检时间，eg "2018-08-16"

    /**
     * 获取的项目总数量
     */
    public long allItemNumber;

}
