/*
 * Response wrapper that adds to BaseAppResult a results list of HospitalNewsItem pages.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class HospitalNewsResult extends BaseAppResult {
    public ArrayList<HospitalNewsItem> results;

}
