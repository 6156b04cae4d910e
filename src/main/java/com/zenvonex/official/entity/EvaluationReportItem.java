/*
 * A report entry with its evaluation list and arrival time, built on the app-side base result.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class EvaluationReportItem extends BaseAppResult {


    public ArrayList<EvaluationReportInfo>evaluateList;
    public String arrivalTime;
}
