/*
 * A check item from the product service that extends PmedCheckItemInfo with one extra field.
 */
package com.zenvonex.official.entity;

/**
 * 体检产品接口的检查项目：PmedCheckItemInfo的全部字段（hasKnowledge为int，indexList可能为null），
 * 另有分组标题title（只有每组的第一项带）。
 */
public class ProductCheckItemInfo extends PmedCheckItemInfo {

    public String title;
}
