/*
 * Describes one coupon for display and selection: its type, id, validity dates, code, status,
 * applicable products, spending threshold, face value or discount rate, and days left. The class
 * is Serializable, so any Map assigned to productMap must also be serializable, or serializing the
 * coupon throws NotSerializableException.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.Map;

public class CouponsInfo implements Serializable {

    /**
     * type优惠券类型
     */
    public int couponType;
    /**
     * 优惠券Id
     */
    public long couponId;
    /**
     * 有效时间开始时间
     */
    public String startDate;
    /**
     * 有效时间结束时间
     */
    public String endDate;
    /**
     * code收券券码
     */
    public String couponCode;
    /**
     * 券状态
     */
    public int statusType;
    /**
     * 适用商品
     */
    public Map<String, String> productMap;
    /**
     * 满减标准
     */
    public int reliefStandard;
    /**
     * 优惠券面值
     */
    public int discountedPrice;
    /**
     * 优惠券描述
     */
    public String applicableType;
    /**
     * 折扣
     */
    public double discounted;
    /**
     * 剩余天数
     */
    public int remainingDate;
}
