package com.zenvonex.official.entity;

import java.util.ArrayList;

/**
 * One placed order, as returned after a successful booking.
 */
public class TijianNoCardSuccessInfo {
    public int orderType ; //订单类型
    public String orderNum ; //订单号
    public String orderNumber ; //payOrderInfo中的接口的返回的订单号
    public String appointmentTel ;
    public String appointmentDate ; //预约期
    public String appointmentNum ; //	number	指定时间预约序号
    public String appointmentUser ; //预约人
    public int showRemind ; //不用预约 无需备单 0不显示，1显示
    public double orderPayPrice ; //实际支付金额
    /**
     * Same type as the parent, so each sub-order can carry its own subOrderList.
     */
    public ArrayList<TijianNoCardSuccessInfo> subOrderList ;
    /**payOrderInfo中返回的订单号**/
    public String payOrderNum ;
}
