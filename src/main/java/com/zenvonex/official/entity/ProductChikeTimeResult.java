/*
 * Adds a results list of ChikeRealTimeInfo entries to BaseAppResult; the list is null until
 * assigned.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class ProductChikeTimeResult extends BaseAppResult {
    public ArrayList<ChikeRealTimeInfo> results;
}
