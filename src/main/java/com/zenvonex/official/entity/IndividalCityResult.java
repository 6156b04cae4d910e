/*
 * A located flag, false in the sample, beside a list of IndividalCityBean city entries.
 */
package com.zenvonex.official.entity;

import java.util.List;

/**
 * 个检城市列表
 */

public class IndividalCityResult {
    /**
     * cityList : [{"baiduCityCode":"131","cityCode":"000001","cityName":"北京"}]
     * located : false
     */

    public boolean located;
    public List<IndividalCityBean> cityList;

}
