/*
 * Adds a results list of ProductTagInfo groups to BaseAppResult.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * 根据套餐类型标签查询筛选项的返回数据封装
 */
public class ProductTagResult extends BaseAppResult {

    public ArrayList<ProductTagInfo> results;
}
