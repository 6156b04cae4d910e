/*
 * Recommended package with display flags, codes, images, prices, a city code, extra items and its
 * RecommendComboDetail; unlike ProductInfo, which has similar fields, it is not Serializable.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class RecommendSetBean {

    public String productName;
    /**
     * 是否显示优惠券
     */
    public boolean showCoupon;
    /**
     * 是否显示储值卡
     */
    public boolean showValueCard;
    // 套餐编码
    public String productCode;
    // 套餐图片
    public String productImage;
    // 套餐描述
    public String productDescribe;
    // 套餐市场价格
    public double productMarketPrice;
    // 套餐销售价格
    public double productPrice;
    // 1：固定套餐 2：弹性套餐
    public int productPriceType;
    // 查看套餐详情的地址
    public String productDetailPage;
    /**
     * A smaller image kept next to productImage, matching the ProductInfo field of the same name.
     */
    public String productSmallImage;
    // 城市编码
    public String cityCode;
    // 弹性组合其他加项商品
    public ArrayList<OtherItemListBean> otherItemList;
    // 组合详情
    public RecommendComboDetail comboDetail;

}
