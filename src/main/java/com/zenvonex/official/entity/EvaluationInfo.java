/*
 * A hospital name, arrival time and the evaluation items for that visit.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class EvaluationInfo {

    public String hospitalName;

    public String arrivalTime;

    public ArrayList<EvaluationItem> evaluateList;
}
