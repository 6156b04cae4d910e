package com.zenvonex.official.entity;

/**
 * 定位信息对象
 */


public class LocationInfo {
    public double latitude; //纬度 y
    public double longitude; //经度 x
    public String cityCode; //城市编码
    public String cityName; //城市名称
    public float currentAccracy; //当前定位精度
    /**
     * A new instance reports false with coordinates 0.0. Check this flag before using latitude and
     * longitude.
     */
    public boolean isLocationed; //是否定位成功
    public int locationType; //定位类型
}
