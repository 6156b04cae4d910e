/*
 * Serializable detail of one dental product: code, name, description, large and small images,
 * reference and actual price, price type, and a list of H5 page links. The two flags showCoupon
 * and showValueCard say whether a discount coupon or an experience card may be used with this
 * product. Prices are doubles.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DentistryDetailInfo implements Serializable{

    /**
     * 商品编码
     */
    public String productCode;

    /**
     * 商品描述
     */
    public String productDescription;

    /**
     * 是否支持使用折扣券
     */
    public boolean showCoupon;

    /**
     * 是否支持使用体验卡
     */
    public boolean showValueCard;

    /**
     * 套餐名称
     */
    public String productName;

    /**
     * 商品大图
     */
    public String productImage;

    /**
     * 商品小图
     */
    public String productSmallImage;

    /**
     * 参考价格
     */
    public double productMarketPrice;

    /**
     * 实际售价
     */
    public double productPrice;

    /**
     * 商品类型
     */
    public int productPriceType;

    /**
     * H5链接
     */
    public ArrayList<String> productDetailPage;


}
