package com.zenvonex.pavo_register.entity;

import java.util.ArrayList;

/**
 * 某地区预约接口返回结果
 *
 */
public class ReserveResult extends BaseAppResult {
    /**
     * 预约列表
     */
    public ArrayList<ReserveInfo> results;
}
