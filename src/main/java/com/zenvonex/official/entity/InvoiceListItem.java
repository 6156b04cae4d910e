/*
 * Page holder whose pageRecord lists InvoiceItemInfo rows, without page totals.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class InvoiceListItem {
    public ArrayList<InvoiceItemInfo> pageRecord;
}
