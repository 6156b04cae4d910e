/*
 * Summary figures: a double money total and a long coupon count.
 */
package com.zenvonex.official.entity;

public class MineShowInfo {
    public double totalMoney;
    public long couponsNum;
}
