package com.zenvonex.pavo_register.entity;

import java.util.ArrayList;

/**
 * 城市/大区接口返回结果
 *
 */
public class AreaResult extends BaseAppResult {
    /**
     * 地区结果列表
     */
    public ArrayList<AreaInfo> results;
}
