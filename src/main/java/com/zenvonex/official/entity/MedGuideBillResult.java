/*
 * Response wrapper holding a results list of MedGuideBillInfo guide sheets.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * 重庆实验接口返回
 */

public class MedGuideBillResult extends BaseAppResult {
    public ArrayList<MedGuideBillInfo> results;
}
