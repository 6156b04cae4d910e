/*
 * Response wrapper adding a list of OrderListInfo entries to BaseAppResult.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class OrderListResult extends BaseAppResult {
    public ArrayList<OrderListInfo> results;
}
