/*
 * Response wrapper adding a results list of HotQuickTag entries to BaseAppResult.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class HotQuickTagListResult extends BaseAppResult {
    public ArrayList<HotQuickTag> results;

}
