/*
 * Describes one dental product in a list, plus four layout-only fields set by the client: a
 * no-data placeholder flag, a blank filler flag, the filler's side, and an image height. The
 * layout fields never come from the product data fields, so they stay false, 0 and 0 until the
 * setters or direct writes change them.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DentistryInfo implements Serializable{

    public String productCode;

    public int productCategory;

    public String productName;

    public String productTag;

    public String suitableCroud;

    public String productLink;

    public String productNewImage;

    public String productImage;

    public String productSmallImage;

    public double productPrice;

    public double productMarkPrice;

    public int productPriceType;

    public String productProfile;

    public String productDescription;

    public ArrayList<String> productDetailPage;

    public long haveBuyNumber;

    public String cityCode;

    public boolean isNoData = false;//空数据   直接显示一个图片
    public boolean isEmpty = false;//添加一条空的数据，为了保持数据的对称
    public int emptyPosition = 0;//0:左边，1：右边
    /**
     * height has no initializer, so it reads 0 until setHeight or a direct write sets it.
     */
    public int height;//图片的高度

    /**
     * These accessors only read and write the public fields, so setting a field directly has the
     * same effect as calling its setter.
     */
    public boolean getNoData() {
        return isNoData;
    }
    public void setNoData(boolean isNoData) {
        this.isNoData = isNoData;
    }
    public boolean getEmpty() {
        return isEmpty;
    }
    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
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
