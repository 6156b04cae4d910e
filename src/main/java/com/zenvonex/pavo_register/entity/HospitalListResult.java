package com.zenvonex.pavo_register.entity;

import java.util.ArrayList;

/**
 * 医院接口返回结果
 *
 */
public class HospitalListResult extends BaseAppResult {
    /**
     * 医院列表
     */
    public ArrayList<HospitalInfo> results;
}
