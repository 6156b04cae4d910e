/*
 * Response wrapper holding a results list of MedGuideMessageInfo updates.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * 重庆实验接口返回
 */

public class MedGuideMessageResult extends BaseAppResult {
    public ArrayList<MedGuideMessageInfo> results;
}
