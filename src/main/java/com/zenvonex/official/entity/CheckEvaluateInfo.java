/*
 * One evaluation with a star level string, a tag list and text.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class CheckEvaluateInfo {
	public String starLevel;
	public ArrayList<String> tags;
	public String textEvaluation;
}
