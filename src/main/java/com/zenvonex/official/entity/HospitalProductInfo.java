/*
 * Product record for a hospital listing, with code, name, market and sale prices, image, buyer
 * count, tags and category. It also has four extra fields (noData, empty, emptyPosition, height),
 * and only these four have accessors. Those accessors read and write the public fields directly,
 * so assigning the field and calling the setter have the same effect.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class HospitalProductInfo implements Serializable {
    /**
     * 推荐产品id
     */
    public String comboId;
    /**
     * 推荐产品code
     */
    public String comboCode;
    /**
     * 推荐产品名称
     */
    public String comboName;
    /**
     * 推荐产品价格
     */
    public double comboMarketPrice;
    /**
     * 推荐产品售卖价格
     */
    public double comboSalePrice;
    /**
     * 推荐产品图片
     */
    public String comboImage;
    /**
     * 推荐产品已购买量
     */
    public int haveBuyNumber;
    /**
     * 适合人群
     */
    public String suitableCroud;
    /**
     * 推荐产品简介
     */
    public String comboIntro;
    /**
     * 推荐产品标签信息
     */
    public String productTag;
    /**
     * 产品属性{1：特惠，2：高端}
     */
    public int productCategory;
    public String productProfile;
    public boolean isNoData = false;
    public boolean isEmpty = false;
    /**
     * Starts at 0; height has no initializer and so is also 0 until set.
     */
    public int emptyPosition = 0;
    public int height;

    /**
     * Named getNoData rather than isNoData; it returns the field with no other logic.
     */
    public boolean getNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public boolean getEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public int getEmptyPosition() {
        return emptyPosition;
    }

    public void setEmptyPosition(int emptyPosition) {
        this.emptyPosition = emptyPosition;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
