/*
 * City entry with baiduCityCode beside the app's cityCode and a cityName; all three are Strings,
 * so codes like 000001 keep their leading zeros.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class IndividalCityBean implements Serializable{
    /**
     * baiduCityCode : 131
     * cityCode : 000001
     * cityName : 北京
     */

    public String baiduCityCode;
    public String cityCode;
    public String cityName;
}
