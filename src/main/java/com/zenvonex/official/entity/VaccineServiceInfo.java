/*
 * One service entry for a card. useAmount is a boxed Integer, so it can hold null, unlike the
 * primitive fields.
 */
package com.zenvonex.official.entity;

public class VaccineServiceInfo {
    public String cardNumber ; //电子卡号
    public int serviceType ; //服务类型；1-预约，2-咨询，3-借针
    public String serviceName ; // 服务名称；预约-立即预约、在线咨询、在线借针
    public boolean usable ;
    public Integer useAmount; //使用次数；使用次数为空，表示次数不限
}
