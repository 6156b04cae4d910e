/*
 * Server result whose results list holds hospital details.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class HospitalDetailResult extends BaseAppResult {

    public ArrayList<HospitalDetailInfo> results;
}
