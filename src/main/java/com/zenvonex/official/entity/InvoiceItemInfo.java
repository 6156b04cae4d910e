/*
 * One invoice row of an order. It holds the receiver, contact, title and tax id, and the order
 * number, type, pay price and creation time. It also holds the invoice status and its display
 * name.
 */
package com.zenvonex.official.entity;

public class InvoiceItemInfo {
    /**
     * invoiceAddress :
     * invoiceTel :
     * orderCreateDate : 2017-04-12 10:24:12
     * InvoiceReceiver :
     * customerName :
     * orderType : 1
     * invoiceTitle :
     * orderTypeName :
     * orderPayPrice : 100.0
     * orderNum : 300120170331172950
     * taxId : 12345678
     * invoiceStatusName :
     * invoiceStatus : 1
     */

    public String invoiceAddress;
    public String invoiceTel;
    public String orderCreateDate;
    /**
     * Starts with a capital letter, unlike its neighbours, and matches the sample key; renaming it
     * changes that name.
     */
    public String InvoiceReceiver;
    public String customerName;
    public int orderType;
    public String invoiceTitle;
    public String orderTypeName;
    public String orderPayPrice;
    public String orderNum;
    public String taxId;
    public String invoiceStatusName;
    public int invoiceStatus;
}
