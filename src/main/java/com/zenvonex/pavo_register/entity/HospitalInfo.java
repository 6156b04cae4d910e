package com.zenvonex.pavo_register.entity;

/**
 * 医院信息
 *
 */
public class HospitalInfo {
    /**
     * 医院ID
     */
    public long hospId;
    /**
     * 医院名称
     */
    public String hospName;
    /**
     * 医院图片URL
     */
    public String hospImage;
    /**
     * 医院等级
     */
    public String hospGraded;
}
