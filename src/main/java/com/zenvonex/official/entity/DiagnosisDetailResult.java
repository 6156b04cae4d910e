/*
 * Server result whose results list holds diagnosis application records.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class DiagnosisDetailResult extends BaseAppResult {

    public ArrayList<DiagnosisListInfo> results;

}
