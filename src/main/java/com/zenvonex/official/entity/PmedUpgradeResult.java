/*
 * Response wrapper whose results list holds PmedUpgradeInfo upgrade options.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class PmedUpgradeResult extends BaseAppResult {
    public ArrayList<PmedUpgradeInfo> results;

}
