package com.zenvonex.official.entity;

public class MedGuideMessageInfo {
    /**
     * operatiorName : 张三
     * nextSampleType : 1
     * departmentName : 血液分析
     * discription : 已完成检查，重新打印请先到领片窗口
     * checkitemState : 3
     * checkitemResult : B超检查结果
     * nextCheckitemMisCode :
     * queueNumber : 2
     * checkitemMisCode : CY
     * messageId : 2394
     * checkitemName : 抽血
     * queueTime : 10
     * sampleType : 0
     * nextCheckitemName :
     */

    public String operatiorName;
    public String nextSampleType;
    public String departmentName;
    public String discription;
    /**
     * This state is text, "3" in the sample, while the bill item's checkStatus is an int.
     */
    public String checkitemState;
    public String checkitemResult;
    /**
     * The next* fields describe the following check. The sample leaves both name and code empty.
     */
    public String nextCheckitemMisCode;
    public int queueNumber;
    public String checkitemMisCode;
    public long messageId;
    public String checkitemName;
    public int queueTime;
    public String sampleType;
    public String nextCheckitemName;
}
