package com.zenvonex.pavo_register.entity;

/**
 * 科室简介接口返回结果
 *
 */
public class DeptInfoResult extends BaseAppResult {
    /**
     * 科室信息
     */
    public DeptInfo results;
}
