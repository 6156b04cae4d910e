/*
 * One named tag type with its list of ProductTagItemInfo choices.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

/**
 * 根据套餐类型标签的筛选项信息
 */
public class ProductTagInfo {

    public String tagTypeName;
    public ArrayList<ProductTagItemInfo> tagList;

}
