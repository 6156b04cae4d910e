/*
 * Serializable doctor record with public fields for IDs, name, title, photo URL, specialty and
 * slot status.
 */
package com.zenvonex.pavo_register.entity;

import java.io.Serializable;

/**
 * 医生信息
 *
 */
public class DoctorInfo implements Serializable {

    /**
     * A fixed version id keeps serialized data readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 医生ID
     */
    public long doctorId;
    /**
     * 科室ID
     */
    public long departmentId;
    /**
     * 医院ID
     */
    public long hospId;
    /**
     * 医生姓名
     */
    public String doctorName;
    /**
     * 医生职称
     */
    public String doctorGrade;
    /**
     * 医生头像URL
     */
    public String doctorHeadImage;
    /**
     * 擅长
     */
    public String specialtydesc;
    /**
     * 号源状态：1 可预约，2 满号，3 停号
     */
    public int regType;
}
