/*
 * Response wrapper returning booking outcomes as PmedAppointCompleteInfo entries, which may nest
 * sub-orders.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class PmedAppointCompleteResult extends BaseAppResult {
    public ArrayList<PmedAppointCompleteInfo> results;
}
