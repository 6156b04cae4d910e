package com.zenvonex.pavo_register.entity;

import java.util.ArrayList;

/**
 * 医院科室列表接口返回结果
 *
 */
public class DeptListResult extends BaseAppResult {
    /**
     * 科室列表
     */
    public ArrayList<DeptInfo> results;
}
