package com.zenvonex.official.entity;

/**
 * <br>
 * 类描述:项目itemCode cityCode list类
 */
public class CitySelectCityInfo {

    /** 城市名字 */
    public String cityName;
    /** 城市code */
    public String cityCode;
    /** 城市首字符 */
    public String cityChar;
    /** 是否定位 */
    public int cityCustom;
    /** 标题 */
    public String title;

    /** 百度cityCode */
    public String baiduCityCode;

}
