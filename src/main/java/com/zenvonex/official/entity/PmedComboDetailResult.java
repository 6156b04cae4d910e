/*
 * Response wrapper whose results list holds PmedComboDetailInfo combo details.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class PmedComboDetailResult extends BaseAppResult {
    public ArrayList<PmedComboDetailInfo> results;
}
