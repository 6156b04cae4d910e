/*
 * Response wrapper holding a results list of MyReportsProjectInfo report sections.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * 报告大项列表对象
 */

public class MyReportsProjectResult extends BaseAppResult {
    public ArrayList<MyReportsProjectInfo> results;

}
