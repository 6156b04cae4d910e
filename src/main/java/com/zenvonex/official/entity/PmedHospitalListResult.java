/*
 * Response wrapper whose results hold PmedHospitalList entries with cities and bookable dates.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class PmedHospitalListResult extends BaseAppResult {
    public ArrayList<PmedHospitalList> results;
}
