package com.zenvonex.official.entity;

import java.util.ArrayList;

/**
 * 报告大项对象
 */

public class MyReportsProjectInfo {
    /**
     * className := 大项名称
     * exceptionItemNum := 大项中异常项数量
     * classCheckResult := 大项结果:ABNORMAL:异常,NORMAL:正常
     * classImg := 大项图片
     * indexItemDetailList := 大项中的报告指标内容集合(detail)
     */
    public String className;
    public int exceptionItemNum;
    /**
     * classCheckResult is the text ABNORMAL or NORMAL. exceptionItemNum counts the abnormal items
     * inside this class.
     */
    public String classCheckResult;
    public String classImg;
    public ArrayList<MyReportsProjectItem> indexItemDetailList;

}
