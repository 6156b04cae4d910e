/*
 * Response wrapper holding a results list of OdbHospitalInfo stores.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * 门店数据
 */

public class OdbHospitalListResult extends BaseAppResult {
    public ArrayList<OdbHospitalInfo> results;

}
