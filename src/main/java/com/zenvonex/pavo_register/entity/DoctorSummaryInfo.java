/*
 * Carries a short doctor profile as public strings: doctor, hospital and department ids and names,
 * grade, description, specialty and order count, in a form Java serialization can write.
 */
package com.zenvonex.pavo_register.entity;

import java.io.Serializable;

/**
 * 简单信息的医生信息结构
 *
 */
public class DoctorSummaryInfo implements Serializable {
    /**
     * Fixed, so serialized copies stay readable after fields are added.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 医生ID
     */
    public String doctorId;
    /**
     * 医生头像URL
     */
    public String doctorHeadImage;
    /**
     * 医生姓名
     */
    public String doctorName;
    /**
     * 医院ID
     */
    public String hospId;
    /**
     * 医院名称
     */
    public String hospName;
    /**
     * 科室ID
     */
    public String departmentId;
    /**
     * 科室名称
     */
    public String departmentName;
    /**
     * 医生职称
     */
    public String doctorGrade;
    /**
     * 医生简介
     */
    public String doctorDesc;
    /**
     * 擅长
     */
    public String specialtydesc;
    /**
     * 订单量
     */
    public String orderNum;
}
