/*
 * Callback contract for two order actions: pay, given a payment entity and order info, and
 * calendar, given an order number.
 */
package com.zenvonex.official.ui.order;

import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.pay.entity.OrderEntity;

/**
 * @Description: (订单操作监听器)
 */
public interface OrderOperationListener {

    public void orderPay(OrderEntity orderEntity, OrderInfo orderInfo);

    public void orderCalendar(String orderNum);
}
