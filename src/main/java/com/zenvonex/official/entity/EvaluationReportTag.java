/*
 * Report tag with a text id, a name and an isSelected flag for choosing it.
 */
package com.zenvonex.official.entity;

public class EvaluationReportTag {

    public String evaluateTagId;
    public String evaluateTagName;  //标签名称
    public boolean isSelected;
}
