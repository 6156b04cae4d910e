package com.zenvonex.official.entity;

/**
 * 费用详情
 */

public class OrderDetailPriceInfo {
    /**
     * paymentName := 费用名称
     * payPrice := 费用价格;（"不可用"/具体金额）
     */
    public String paymentName;
    /**
     * payPrice stays a String so it can hold either an amount or the 不可用 marker.
     */
    public String payPrice;

}
