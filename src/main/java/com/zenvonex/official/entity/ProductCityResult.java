/*
 * Adds a results list of ProductCityInfo entries to BaseAppResult; the list is null until
 * assigned.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class ProductCityResult extends BaseAppResult {
    public ArrayList<ProductCityInfo> results;
}
