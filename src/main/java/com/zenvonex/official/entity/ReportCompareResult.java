/*
 * Declares message, code and errors itself instead of extending BaseAppResult; results is a list
 * of lists.
 */
package com.zenvonex.official.entity;

import java.util.List;

/**
 * 历史报告的查询结果封装类
 */
public class ReportCompareResult {

    public String message;
    public int code;
    public String errors;
    public List<List<ReportContrastView>> results;
}
