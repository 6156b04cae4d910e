/*
 * Response wrapper holding a results list of LogisticsInfo shipment records.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * 个人体检物流信息
 */

public class LogisticsResult extends BaseAppResult {
    public ArrayList<LogisticsInfo> results;
}
