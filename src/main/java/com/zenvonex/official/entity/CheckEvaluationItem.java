/*
 * One evaluation entry with a type, a name, an integer score and a list of tags.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class CheckEvaluationItem {
    public String evaluateType;
    public String evaluateName;
    public int evaluateScore;

    /** 体检总检结果分段列表 */
    public ArrayList<String> evaluateTags;
}
