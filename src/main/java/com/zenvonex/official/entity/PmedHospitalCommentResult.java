/*
 * Response wrapper whose results list holds paged hospital review data as PmedHospitalCommentInfo.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class PmedHospitalCommentResult extends BaseAppResult {
    public ArrayList<PmedHospitalCommentInfo> results;
}
