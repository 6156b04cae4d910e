/*
 * Response wrapper holding a results list of OrderDetailInfo order details.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * 订单详情的实体类
 */

public class OrderDetailResult extends BaseAppResult {
    public ArrayList<OrderDetailInfo> results;

}
