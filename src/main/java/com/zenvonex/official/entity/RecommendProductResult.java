/*
 * Adds a results list of RecommendProductInfo cards to BaseAppResult; the list is null until
 * assigned.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class RecommendProductResult extends BaseAppResult {

    public ArrayList<RecommendProductInfo> results;
}
