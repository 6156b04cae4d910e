/*
 * App result wrapping the city groups as a list of CityNewListBean.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.List;

public class CityNewResult extends BaseAppResult {
    public List<CityNewListBean> results;
}
