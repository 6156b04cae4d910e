/*
 * Confirmation data for an individual checkup order: the medical organization, package name and
 * id, prices, selected date and time span, and company charges. It also carries two lists of
 * IndividalCheckItemInfo, one for the package's check items and one for recommended extras.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class IndividalConfirmInfo implements Serializable {
    /**
     * medicalOrg : {"address":"","appoinmentStartTime":"","appoinmentState":0,"appoinmentWarnMsg":"","appoinmentWarnStatus":0,"businessHours":"","cityCode":"000001","cityDesc":"","continuousAppointment":0,"cooperationScope":0,"distance":"0.0","latitude":"0.0","longitude":"0.0","orgCode":"10000","orgImage":"","orgName":"","orgType":"10","receivedState":0}
     * totalPrice : 0
     * comboCategory :
     * medComboName :
     * selectDate :
     * productCode : 131000010000001
     * baseComboPrice : 3980
     * checkItemList : []
     * totalItemNum : 0
     * showValueCard :
     * misUpdateContent : 基本检查(身高)，血液系统(血型，白细胞损伤标志物乳酸脱氢酶，α-L-岩藻糖苷酶，贫血，白细胞及其功能检测，血清骨钙素)，泌尿系统(尿常规)，肝脏系统(肝脏分泌/排泌功能检测，肝纤维化是诊断的黄金指标，肝脏代谢及蛋白合成功能检测，白蛋白，糖尿病和不明原因低血糖诊断，肝功能损伤标志物，肝脏合成功能检测)，眼科(电脑验光(屈光不正及参数检测)，眼部：裸眼视力检测，眼睑外观及活动度，眼角膜曲率检测)，中医检查(经络检查,15经活动度)，内科(内科总检（含用药指导）)
     * orgCode : 10000
     * orgName :
     * marryRemind :
     * surplusCompanyCharge : 0
     * timeSpanId : 346405
     * showCoupon :
     * companyCharge : 0
     * recommendItemList : [{"itemCode":"00300106","itemName":"游离睾酮检测","itemType":"Y"}]
     * medComboId : 411300
     */

    public OrgInfo medicalOrg;
    /**
     * A double, as are comboSalePrice and baseComboPrice; the sample shows totalPrice 0 against
     * baseComboPrice 3980.
     */
    public double totalPrice;
    public String comboCategory;
    public String medComboName;
    public double comboSalePrice;
    public String selectDate;
    public String productCode;
    public double baseComboPrice;
    public long totalItemNum;
    /**
     * showValueCard and showCoupon are booleans, though the sample shows empty values for both.
     */
    public boolean showValueCard;
    public String misUpdateContent;
    public String orgCode;
    public String orgName;
    public String marryRemind;
    /**
     * Held as a String, like companyCharge, while the sample shows 0 for both; parse it before
     * doing any arithmetic with it.
     */
    public String surplusCompanyCharge;
    public long timeSpanId;
    public boolean showCoupon;
    public String companyCharge;
    public String medComboId;
    public ArrayList<IndividalCheckItemInfo> recommendItemList;
    public ArrayList<IndividalCheckItemInfo> checkItemList;
}
