package com.zenvonex.pavo_register.entity;

/**
 * 医院基本信息接口返回结果
 *
 */
public class HospitalBasicInfoResult extends BaseAppResult {
    /**
     * 医院基本信息
     */
    public HospitalBasicInfo results;
}
