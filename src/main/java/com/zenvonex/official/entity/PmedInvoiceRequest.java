package com.zenvonex.official.entity;

public class PmedInvoiceRequest {

    /**
     * 发票信息：头抬类型
     * type_company 单位
     * type_person  个人
     */
    public String headType;

    /**
     * 发票信息：发票内容
     */
    public String headContent;

    /**
     * 邮寄信息: 收件人姓名
     */
    public String userName;

    /**
     * 邮寄信息: 收件人手机号
     */
    public String phone;

    /**
     * 邮寄信息: 收件人城市
     */
    public String area;

    /**
     * 邮寄信息: 收货地址详细住址
     */
    public String address;


}
