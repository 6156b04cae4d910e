/*
 * Contract for carrying out actions on a single order. Every method receives the OrderInfo being
 * acted on, and the payment method also takes the OrderEntity used to pay.
 */
package com.zenvonex.official.ui.order;

import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.pay.entity.OrderEntity;

public interface OrderActionListener {
    /**
     * 支付订单
     */
    void orderPay(OrderEntity orderEntity, OrderInfo orderInfo);

    /**
     * 预约疫苗
     */
    void orderVaccineAppoint(OrderInfo orderInfo);

    /**
     * 修改疫苗预约日期
     */
    void orderVaccineChangeDate(OrderInfo orderInfo);

    /**
     * 删除订单
     */
    void orderDelete(OrderInfo orderInfo);

    /**
     * 加入日历
     */
    void orderCalendar(OrderInfo orderInfo);
}
