/*
 * Response wrapper whose results list carries real-time price data as PmedRealTimeInfo entries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class PmedRealTimeResult extends BaseAppResult {
    public ArrayList<PmedRealTimeInfo> results;
}
