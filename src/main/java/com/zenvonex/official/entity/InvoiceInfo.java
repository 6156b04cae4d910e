/*
 * Invoice data: an int headType, amount, tip and content text, and the recipient's name, tax id,
 * address, phone and area.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class InvoiceInfo implements Serializable {
    public int headType;
    public String money;
    public String tips;
    public String content;

    public String name;
    public String taxId;
    public String address;
    public String phone;
    public String areaId;
    public String areaName;
}
