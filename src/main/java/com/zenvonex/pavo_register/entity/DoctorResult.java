package com.zenvonex.pavo_register.entity;

import java.util.ArrayList;

/**
 * 科室医生接口返回结果
 *
 */
public class DoctorResult extends BaseAppResult {
    /**
     * 医生列表
     */
    public ArrayList<DoctorInfo> results;
}
