/*
 * Serializable recommendation card holding the category, sort index, label, name, price, picture
 * and event links, and jump parameters.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class RecommendProductInfo implements Serializable {

    /**
     * 1 个人体检套餐   2 孕产检套餐  3 亲子体检套餐  4 专科体检套餐
     */
    public int category;
    /**
     * 总序号，用作在首页进行显示时候的排序
     */
    public int index;
    /**
     * 显示在id卡右下角的小标签
     */
    public String description;
    public String name;
    public double price;
    public String picLink;
    public String eventLink;
    /**
     * 点击了该子标签之后的跳转页面的参数
     */
    public String params;
}
