/*
 * Response wrapper whose results hold crowd-grouped combo lists as PmedTijianComboListInfo
 * entries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * 适合母婴人群套餐或适合特种作业人群返回信息bean
 */

public class PmedTijianComboListResult extends BaseAppResult {

    public ArrayList<PmedTijianComboListInfo> results;
}
