/*
 * Response wrapper whose results list holds PmedServiceCardInfo service cards.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class PmedServiceListResult extends BaseAppResult {
    public ArrayList<PmedServiceCardInfo> results;
}
