/*
 * One page of diagnosis applications, with total record and page counts.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class DiagnosisListResultInfo {

    public long totalRecord;

    public long totalPage;

    public ArrayList<DiagnosisListInfo> pageRecord;
}
