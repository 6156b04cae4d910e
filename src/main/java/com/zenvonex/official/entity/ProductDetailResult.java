/*
 * Adds a results list of ProductInfo records to BaseAppResult; the list is null until assigned.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class ProductDetailResult extends BaseAppResult {
    public ArrayList<ProductInfo> results;
}
