/*
 * Evaluation tag with a name and an integer id.
 */
package com.zenvonex.official.entity;

public class EvaluationTag {

    public String evaluateTagName;  //标签名称
    public int evaluateTagId;
}
