package com.zenvonex.official.entity;

public class HomeNotifyNum {

    /**
     * messageCount 系统消息条数
     * medicalTime 体检报告时间
     * reportRemind 体检报告提醒
     * dentalTime 口腔报告时间
     * */

    public int messageCount;
    /**
     * Only messageCount is numeric, while the times and reminder stay text.
     */
    public String medicalTime;
    public String reportRemind;
    public String dentalTime;
}
