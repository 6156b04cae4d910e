/*
 * Response wrapper listing booking dates, each with an optional congestion level.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class OrderRegDateResult extends BaseAppResult {
    public ArrayList<OrderRegDateInfo> results;
}
