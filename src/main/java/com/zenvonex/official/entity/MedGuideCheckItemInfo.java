package com.zenvonex.official.entity;

import java.io.Serializable;

/**
 * checkStatus and checkitemType are ints while sampleType is a String. All of them carry small
 * codes in the sample.
 */
public class MedGuideCheckItemInfo implements Serializable {
    /**
     * checkStatus : 1
     * checkResult :
     * checkitemName : 骨密度检查
     * sampleType : 0
     * queueNumber : 2
     * checkitemMisCode : X-MF
     * satisfaction :
     * checkitemDetail : 候检 15
     * remind : 已完成检查，重新打印请先到领片窗口。
     * queueTime : 5
     * id : 120
     * checkitemType : 1
     * workNo :
     * hasMessage : true
     */

    public int checkStatus;
    public String checkResult;
    public String checkitemName;
    public String checkitemDetail;
    public String satisfaction;
    public String remind;
    public String sampleType;
    public int queueNumber;
    public int queueTime;
    public String checkitemMisCode;
    public long id;
    public int checkitemType;
    public String workNo;
    /**
     * hasMessage defaults to false when the payload omits it.
     */
    public boolean hasMessage;
}
