/*
 * Response wrapper holding a results list of MyReportsInfo report entries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * 报告单List
 */

public class MyReportsResult extends BaseAppResult {
    public ArrayList<MyReportsInfo> results;
}
