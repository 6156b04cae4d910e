/*
 * Serializable recommended product: image, code, name and description, plus a positive-product
 * flag and a category.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class PositiveRecommendProduct implements Serializable {
    public String productImage;
    public String productCode;
    public String productName;
    public String detailDescribe;

    /**
     * 0:表示没有（无阳性产品）
     * 1：表示有（有阳性产品）
     */
    public int ifHasPositive;


    /**
     * An int category code, with no values defined here.
     */
    public int productCategory;
}
