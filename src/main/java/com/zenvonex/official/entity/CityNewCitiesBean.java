package com.zenvonex.official.entity;

public class CityNewCitiesBean {

    /**
     * cityName : 重庆
     * cityCode : 10008
     * cityChar : C
     * cityCustom : 0
     * tagCode : cq
     * baiduCityCode : 2558
     */
    public String cityName;
    /**
     * The codes are strings even though the sample values are digits.
     */
    public String cityCode;
    public String cityChar;
    public int cityCustom;
    public String tagCode;
    public String baiduCityCode;
}
