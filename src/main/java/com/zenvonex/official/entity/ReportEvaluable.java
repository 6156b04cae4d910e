/*
 * Declares message, code and errors itself rather than extending BaseAppResult; results holds
 * ReportEvaluableResult entries.
 */
package com.zenvonex.official.entity;

import java.util.List;

/**
 * 报告是否可以进行评价的类
 */
public class ReportEvaluable {

    public String message;
    public int code;
    public String errors;
    public List<ReportEvaluableResult> results;

}
