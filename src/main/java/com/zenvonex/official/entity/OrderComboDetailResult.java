/*
 * Response wrapper holding a results list of OrderComboDetailItem item groups.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * 订单套餐明细类
 */

public class OrderComboDetailResult extends BaseAppResult {
    public ArrayList<OrderComboDetailItem> results;

}
