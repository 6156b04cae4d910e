package com.zenvonex.official.entity;

/**
 * 评价状态组Bean
 */

public class MyEvaluationItem {
    /**
     * 评价组id
     */
    public int evaluateId;
    /**
     * 评价组名称
     */
    public String evaluateName;
    /**
     * 评价星级
     */
    public int evaluateScore;
    /**
     * 评价标签
     */
    public String evaluateTags;
    /**
     * 评价类型(评价方式:1.星级评分2.标签)
     */
    public String evaluateSort;
}
