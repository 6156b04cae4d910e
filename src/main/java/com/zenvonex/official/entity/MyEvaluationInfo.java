/*
 * Evaluation record: card number, source and flag strings, an appointment id, a list of
 * MyEvaluationItem groups, and separate report and exam evaluation statuses.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

/**
 * 评价Bean
 */
public class MyEvaluationInfo {
    /**
     * These int codes differ from evaluateSource, a String taking text values such as CHECKREPORT
     * or ORDER.
     */
    public final static int CheckReport=1;
    public final static int EvaluateBefore=2;
    public final static int OrderEvaluate=3;
    public final static int Scan=4;// 门禁




    /**
     * cardNum := 体检号
     */
    public String cardNum;
    /**
     * 评价来源(评价来源,报告评价:CHECKREPORT,订单评价:ORDER)
     */
    public String evaluateSource;
    /**
     * 评价标识
     */
    public String evaluateSys;
    public String appointmentId;
    /**
     * 评价组集合
     */
    public ArrayList<MyEvaluationItem> evaluateList;
    /**
     * reportEvaluateStatus := 状态：0未评价。1：已评价
     */
    public int reportEvaluateStatus;

    /**
     * examEvaluateStatus := 状态：0未评价。1：已评价
     */
    public int examEvaluateStatus;




}
