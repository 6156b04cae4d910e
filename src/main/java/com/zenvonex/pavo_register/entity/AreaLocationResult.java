package com.zenvonex.pavo_register.entity;

/**
 * 定位城市查询接口返回结果
 *
 */
public class AreaLocationResult extends BaseAppResult {
    /**
     * 定位城市对应的地区
     */
    public AreaLocationInfo results;
}
