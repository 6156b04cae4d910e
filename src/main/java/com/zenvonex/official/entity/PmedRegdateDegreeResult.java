/*
 * Response wrapper whose results list holds RegdateDegree entries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class PmedRegdateDegreeResult extends BaseAppResult {
    public ArrayList<RegdateDegree> results;

}
