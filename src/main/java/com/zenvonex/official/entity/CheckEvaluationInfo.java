/*
 * Evaluation summary items, plus an overall result and appended text.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class CheckEvaluationInfo {
	public ArrayList<CheckEvaluationItem> evaluateSummaryList;
	public String evaluateResult;
	public String evaluateAppend;
}
