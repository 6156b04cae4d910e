/*
 * Two int type codes and the amount to pay, held as a double.
 */
package com.zenvonex.official.entity;

/**
 * 连连支付需要的信息
 */
public class SettlementPayInfo {
    public int chargeType;
    public int depositType;
    public double paymoney;
}
