/*
 * One reported evaluation with id, name, tags text, an integer type, a score and its tag list.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class EvaluationReportInfo {

    public int evaluateId;
    public String evaluateName;
    public String evaluateTags;
    public int evaluateType;
    public int evaluateScore;
    public ArrayList<EvaluationReportTag>allTagName;
}
