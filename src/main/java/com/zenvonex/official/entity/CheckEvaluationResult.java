/*
 * App result wrapping a list of CheckEvaluationInfo entries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class CheckEvaluationResult extends BaseAppResult {

    public ArrayList<CheckEvaluationInfo> results;
}
