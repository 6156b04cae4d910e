/*
 * Response wrapper whose results list holds PmedSettlementInfo settlement data.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class PmedSettlementResult extends BaseAppResult {
    public ArrayList<PmedSettlementInfo> results;

}
