/*
 * Server result whose results list holds evaluation report entries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class EvaluationReportResult extends BaseAppResult {

    public ArrayList<EvaluationReportItem>results;


}
