/*
 * Server result whose results list holds pages of diagnosis applications.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class DiagnosisListResult extends BaseAppResult {

    public ArrayList<DiagnosisListResultInfo> results;

}
