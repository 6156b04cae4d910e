package com.zenvonex.official.entity;

/**
 * 个人发票信息
 */

public class OrderInvoiceInfo {
    /**
     * invoiceAddress := 地址
     * invoiceTel := 电话
     * invoiceTitle := 发票抬头
     * invoiceReceiver := 发票收件人
     * invoiceTitleType := 抬头类型: 1:个人，2:单位
     * invoiceReopen := 是否重开 0不是 1是
     * orderNum := 订单编号
     * taxId := 纳税人识别号
     */
    public String invoiceAddress;
    public String invoiceTel;
    public String invoiceTitle;
    public String invoiceReceiver;
    /**
     * invoiceTitleType is 1 for personal and 2 for company. invoiceReopen defaults to 0.
     */
    public int invoiceTitleType;
    public String orderNum;
    public String taxId;
    public int invoiceReopen;

}
