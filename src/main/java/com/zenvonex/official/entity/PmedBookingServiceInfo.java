package com.zenvonex.official.entity;

import java.util.ArrayList;

public class PmedBookingServiceInfo {

    /*
    字段名	字段说明	类型	长度	备注
    //1：预约服务；2:不限停车；3:加速滤片；4:当面写报告；5:HPV特权；6:胶囊特权
    30:热点订单-含<跳转分数商城>按钮；40:热点订单-含<每日可预约4次>标签，点击弹出提示窗；50:解除绑定按钮
    51:热点订单-含<每日可预约2次>标签，点击弹出提示窗；52:绑定员卡按钮
    serviceType	服务类型	int	3	eg：1
    serviceName	服务名称	String	20	eg：“预约服务”
    useAmount	已使用数量	int	3	eg：无穷大（∞）或者N/钥匙
    expire	是否过期或用完	boolean	1	true：不可用；false：可用
    cardNumber	员工卡卡号	String	20	eg”01293876",
     */
    public String serviceName;
    public String cardNumber;
    //卡号是否已经失效 1 失效 0 生效
    public boolean expire;
    public int serviceType;
    /**
     * Boxed Integer, so it can be null; unboxing a null value throws NullPointerException.
     */
    public Integer useAmount;
    public ArrayList<String> serviceTags;

}
