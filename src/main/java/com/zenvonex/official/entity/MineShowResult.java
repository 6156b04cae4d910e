/*
 * Response wrapper holding a results list of MineShowInfo summaries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class MineShowResult extends BaseAppResult {
    public ArrayList<MineShowInfo> results;
}
