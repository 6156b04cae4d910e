/*
 * Serializable product record with images, description, prices and price type, quantity, detail
 * page links, item descriptions, display flags and the nested combo detail.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductInfo implements Serializable {

    public String productDetailPage;
    public String productSmallImage;
    public String productDescribe;
    public String productImage;
    public String productCode;
    public String productName;
    public double productPrice;
    public int productPriceType;
    public double productMarketPrice;
    public int quantity;
    /**
     * A list of pages kept apart from productDetailPage, which holds a single string.
     */
    public ArrayList<String> productDetailPageList;
    public ArrayList<String> itemDescribe;
    public ProductComboDetailInfo comboDetail;
    /**
     * Read together with showValueCard; ProductSettlementShow and RecommendSetBean carry the same
     * pair of flags.
     */
    public boolean showCoupon;
    public boolean showValueCard;
}
