/*
 * Response wrapper returning hospital details as a list of PmedHospitalDetailInfo entries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class PmedHospitalListByRegdateResult extends BaseAppResult {
    public ArrayList<PmedHospitalDetailInfo> results;
}
