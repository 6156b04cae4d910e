package com.zenvonex.official.entity;

import java.util.ArrayList;

/**
 * 报告单对象
 */

public class MyReportsInfo {
    //报告类型
    public static final String PS = "PS";//个检
    public static final String GN = "GN";//体检
    public static final String EYE = "EYE";//视乐全（眼科）
    /**
     * ALL marks the share-all selection row rather than the type of a single report.
     */
    public static final String ALL = "ALL";//选中全部（第一行的全部---分享报告）

    /**
     * checkNum := 报告单编号
     * cardNum := 体检号
     * customerGender := 性别
     * reportType := 报告类型 "PS": 个检报告,"GN": 一站式报告, "EYE":视乐园
     * appointmentId := 预约号
     * regDate := 报告时间，分享模式下该字段为登记时间
     * reportId := 内部标识:视乐园:（体检编号）|（）一站式:（体检编号）
     * customerName := 姓名
     * orgName := 单位
     * orgCode := 单位编号
     * hasPDF := 是否有pdf报告
     * reportStatus := 报告状态，如果N/A，则该项不支持查看
     * reportRemind := 报告状态是否可点击的提示
     */
    public String checkNum;
    public String appointmentId;
    public String cardNum;
    public String customerGender;
    public String reportType;
    public String regDate;
    public String reportId;
    public String customerName;
    public String orgName;
    public String orgCode;
    /**
     * hasPDF and reportRemind are int flags. reportStatus is text, and the value N/A means the
     * report cannot be viewed.
     */
    public int hasPDF;
    public String reportStatus;
    public int reportRemind;
    public String isOneSelf;
    /***
     * 报告是否选中
     */
    public boolean isChecked = false;
    /**
     * Selection state for the list. A new report starts unchecked but selectable.
     */
    public boolean enableChoose = true;
    /** 报告内容：检查结果与建议 */
    public ReportInfo reportContent;
    /** 报告进度记录 */
    public ArrayList<ReportProgressInfo> reportChangeLog;

}
