/*
 * Plain serializable record of one goods channel's type string and two int codes, each read and
 * written through a getter and setter.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

/**
 * 商品频道：频道类型（F1…）、布局类型、分类类型
 */
public class ChannelBean implements Serializable {
    private String channelType;
    /**
     * Both int codes read 0 on a new object, so an unset code cannot be told apart from a code of
     * 0.
     */
    private int layoutType;
    private int categoryType;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }
}
