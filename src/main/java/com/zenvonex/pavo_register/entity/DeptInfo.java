package com.zenvonex.pavo_register.entity;

import java.util.ArrayList;

/**
 * 科室信息
 *
 */
public class DeptInfo {
    /**
     * 科室ID
     */
    public long departmentId;
    /**
     * 科室名称
     */
    public String departmentName;
    /**
     * 科室简介
     */
    public String desc;
    /**
     * 二级科室列表
     */
    public ArrayList<DeptInfo> subDepartments;
}
