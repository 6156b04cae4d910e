/*
 * Response wrapper whose results list carries the available cities as PmedCityInfo entries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class PmedCityResult extends BaseAppResult {
    public ArrayList<PmedCityInfo> results;
}
