package com.zenvonex.official.entity;

import java.io.Serializable;

/**
 * 套餐下面的服务项目列表
 * */
public class DentistryItemServiceInfo implements Serializable {

    /**
     * 服务项目Id
     */
    public String servId;
    /**
     * 服务项目名称
     */
    public String servName;
    /**
     * 服务项目状态   必须
     */
    public int servState;
    /**
     * 有效期开始时间
     */
    public String validityStart;
    /**
     * 有效期结束时间
     */
    public String validityEnd;
    /**
     * 原价
     */
    public double orginPrice;
    /**
     * 现价
     */
    public double presentPrice;
    /**
     * 服务项目图
     */
    public String imgUrl;
    /**
     * 卡剩余次数
     */
    public int leaveTimes;
    /**
     * 卡总次数
     */
    public int totalTime;
    /**
     * 是否过期
     */
    public int expire;
    /**
     * 卡有效期
     */
    public String endDateStr;

    /**
     * 注意事项
     */
    public String note;
}
