/*
 * Adds a results list of RecommendComboInfo combos to BaseAppResult.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * 为你推荐返回的类
 */
public class RecommendComboResult extends BaseAppResult {

    public ArrayList<RecommendComboInfo> results;
}
