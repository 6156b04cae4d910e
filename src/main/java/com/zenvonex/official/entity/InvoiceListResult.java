/*
 * Response wrapper holding a results list of InvoiceListItem pages.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class InvoiceListResult extends BaseAppResult {
    public ArrayList<InvoiceListItem> results;
}
