/*
 * Carries one appointment holder's details, the hospital, the package name, identity document
 * fields and the dates that can be booked. It implements Serializable, so every DateItem in
 * scheduleList must be serializable too.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VaccineChangeDateInfo implements Serializable {
    public String name; // 预约⼈姓名
    public String orderNumber; // 预约码
    public String orgCode;
    public String orgName; // 医院名称
    public String mobile; // 预约⼈电话
    public String comboName; // 套餐名称
    public String idTypeStr; // 证件类型;如果为空则不展示证件类型、证件号码
    public String idNumber; // 证件号码
    public ArrayList<DateItem> scheduleList; //可预约项目
}
