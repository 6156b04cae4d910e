package com.zenvonex.pavo_register.entity;

/**
 * 医院基本信息
 *
 */
public class HospitalBasicInfo {
    /**
     * 医院名称
     */
    public String hospName;
    /**
     * 医院等级
     */
    public String hospGraded;
    /**
     * 医院地址
     */
    public String address;
    /**
     * 交通路线
     */
    public String trafficRoute;
    /**
     * 医院电话
     */
    public String hospTel;
    /**
     * 科室数量
     */
    public String departmentCount;
    /**
     * 医生数量
     */
    public String doctorCount;
    /**
     * 医院简介
     */
    public String hospDesc;
    /**
     * 经度
     */
    public String longitude;
    /**
     * 纬度
     */
    public String latitude;
}
