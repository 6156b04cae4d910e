package com.zenvonex.pavo_register.entity;

/**
 * 医生简介接口返回结果
 *
 */
public class DoctorSummary extends BaseAppResult {
    /**
     * 医生简介信息
     */
    public DoctorSummaryInfo results;
}
