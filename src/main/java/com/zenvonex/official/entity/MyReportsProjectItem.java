package com.zenvonex.official.entity;

/**
 * 报告大项中的细项
 */

public class MyReportsProjectItem {
    /**
     * exceptionStatus := 是否是异常项 0 正常 1 异常
     * itemImage := 细项图片（可选）
     * normalRange := 正常范围
     * isAdd := 是否可以加入计划   0 不展示加入计划 1 展示加入计划
     * valueUnit := 单位
     * itemNameLeft := 细项项目左边名称
     * checkValueRight := 细项值右边
     * checkValueLeft := 细项值左边
     * itemNameRight := 细项项目右边名称
     * checkValueType := 细项值0数值1是/否2阳性/阴性3偏低/正常/偏高4有无异常
     */
    public int exceptionStatus;
    public String itemImage;
    public String normalRange;
    public int isAdd;
    public String valueUnit;
    public String checkValueLeft;
    public String checkValueRight;
    public String itemNameLeft;
    public String itemNameRight;
    /**
     * checkValueType decides how the two check values read, from 0 for a number to 4 for
     * abnormal-or-not. The values themselves stay strings.
     */
    public int checkValueType;

}
