/*
 * Response wrapper whose results list holds PmedAddPkgsInfo add-on package summaries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class PmedAddPkgsResult extends BaseAppResult {
    public ArrayList<PmedAddPkgsInfo> results;
}
