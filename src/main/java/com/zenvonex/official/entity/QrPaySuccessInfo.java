/*
 * Serializable holder in which payPrice is a String, not a double like the other prices.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

/**
 * 二维码支付成功后的信息
 */
public class QrPaySuccessInfo implements Serializable {

    public String cardNum;
    public String hospName;
    public String payPrice;
    public String orderNum;
    public String payData;

}
