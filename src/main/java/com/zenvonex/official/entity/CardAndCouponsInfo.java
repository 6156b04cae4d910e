package com.zenvonex.official.entity;

/**
 * 卡券记录
 */
public class CardAndCouponsInfo {

    /**
     * 卡使用记录总数
     */
    public int cardConsumeRecordNums;

    /**
     * 卡券总数
     */
    public int couponNums;
}
