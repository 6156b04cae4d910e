/*
 * Server result whose results list holds visit evaluation forms.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class EvaluationInfoResult extends BaseAppResult {

    public ArrayList<EvaluationInfo> results;

}
