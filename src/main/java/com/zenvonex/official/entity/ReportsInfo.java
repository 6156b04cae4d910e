/*
 * Serializable report record with an id, status and change log, exam details, exception, added and
 * concern items, check classes, guidance, the overall advice and several flag fields.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * hasPDF, isOneSelf, isPostdetect, isGeneToC and isReportUpdate are ints, so read them as codes
 * against their listed values, while reportStatus keeps its codes as a String and must be compared
 * as text.
 */
public class ReportsInfo implements Serializable{

	/**
	 * 报告ID
	 */
	public String reportId;
	/**
	 * 报告状态1未领取 2电话复查 3体检复查 4已领取 
	 */
	public String reportStatus;
	/**
	 * 报告变更记录
	 */
	public ArrayList<ReportProgressInfo> reportChangeLog;
	/**
	 * 体检日期
	 */
	public String examDate;
	/**
	 * 体检号
	 */
	public String checkNum;
	/**
	 * 卡号
	 */
	public String cardNum;
	/**
	 * 体检人
	 */
	public String examUserName;
	/**
	 * 分院code
	 */
	public String orgCode;
	/**
	 * add项
	 */
	public ArrayList<ReportExceptionInfo> addItemList;
	/**
	 * 体检类别
	 */
	public ArrayList<ReportCheckClassInfo> checkClassList;
	/**
	 * 是否有PDF
	 */
	public int hasPDF;
	/**
	 * 体检标识：0-自己体检，1-代人检查
	 */
	public int isOneSelf;
	/**
	 * 体检标识：0-不是复查，1-体检复查，2-在线复查
	 */
	public int isPostdetect;
	/**
	 * 体检标识：1-签订合同，0-未签订合同
	 */
	public int isGeneToC;
	/**
	 * 关注项目
	 */
	public ArrayList<ReportConcernInfo> concernItemList;
	/**
	 * 体检指引
	 */
	public ArrayList<PositiveRecommend> positiveRecommendList;
	/**
	 * 综合检查结果
	 */
	public ReportCheckAdvice checkAdvice;
	/**
	 * 客户性别
	 */
	public String customerGender;
	/**
	 * 异常项目
	 */
	public ArrayList<ReportExceptionInfo> exceptionItemList;
	/**
	 * 是否需要对该报告进行评价
	 */
	public boolean ifShowReportEvaluate;
	/**
	 * 报告是否有更新，只有在微报告的时候才会出现1，其他时候都是0
	 */
	public int isReportUpdate;
}
