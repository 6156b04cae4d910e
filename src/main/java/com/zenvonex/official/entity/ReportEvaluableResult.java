/*
 * An appointment id with an int flag; compare ifToReportDetail against CanEvaluate or
 * CanNotEvaluate.
 */
package com.zenvonex.official.entity;

public class ReportEvaluableResult {

    public static final int CanEvaluate = 0;
    public static final int CanNotEvaluate = 1;
    //预约ID
    public String appointmentId;
    //可否评价，0：可以，1：不可以
    public int ifToReportDetail;

}
