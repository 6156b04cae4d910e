/*
 * Store record: code, name, address, coordinates, hours, rules, phone, arrival options and picture
 * list. It adds display fields for image, city, fill and no-data flags, and distance.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OdbHospitalInfo implements Serializable {

    /**
     * 单位编号
     */
    public String orgCode;
    /**
     * 单位名称
     */
    public String orgName;
    /**
     * 单位地址
     */
    public String orgAddress;
    /**
     * 经度
     */
    public String orgLongitude;
    /**
     * 纬度
     */
    public String orgLatitude;
    /**
     * 营业时间
     */
    public String businessHours;
    /**
     * 规章制度
     */
    public String orgDes;
    /**
     * 咨询电话
     */
    public String orgPhone;
    /**
     * 到院方式对象
     */
    public ArrayList<OrgTypeInfo> orgTypeInfo;
    /**
     * 图集,开放接口需要
     */
    public ArrayList<String> orgPic;
    /**
     * 非接口字段,用于界面展示中
     */
    public String orgImage;
    public String cityCode;
    public boolean isFillData;
    public boolean isNoData;
    /**
     * A double, while orgLongitude and orgLatitude are Strings; parse those before any distance
     * math.
     */
    public double distance;
}
