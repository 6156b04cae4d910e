package com.zenvonex.pavo_register.entity;

/**
 * 定位城市对应的地区信息
 *
 */
public class AreaLocationInfo {
    /**
     * 地区ID
     */
    public String areaId;
    /**
     * 地区名称
     */
    public String areaName;
}
