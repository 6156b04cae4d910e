/*
 * Serializable news item for one hospital, with id, title, organisation code and name, export
 * time, detail path and thumbnail. It also carries the same client-set layout fields as the dental
 * list item: placeholder, filler, filler side and image height. All of these stay false or 0 until
 * set.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class HospitalNewsInfo implements Serializable{

    public int newsId;

    public String newsName;

    public String orgCode;

    public String orgName;

    public String exportTime;

    public String detailPath;

    public String thumbImage;



    public boolean isNoData = false;//空数据   直接显示一个图片
    public boolean isEmpty = false;//添加一条空的数据，为了保持数据的对称
    public int emptyPosition = 0;//0:左边，1：右边

    public int height;//图片的高度

    public boolean getNoData() {
        return isNoData;
    }
    public void setNoData(boolean isNoData) {
        this.isNoData = isNoData;
    }
    /**
     * Here the filler getter is isEmpty() and shares the field's name, while the dental list item
     * uses getEmpty(). Code that handles both types has to call each one by its own name.
     */
    public boolean isEmpty() {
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
