/*
 * Response wrapper whose results list holds IndividalCityResult city groups.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.List;

/**
 * 个检城市列表返回
 */

public class IndividalCityListResult extends BaseAppResult {
    public List<IndividalCityResult> results;
}
