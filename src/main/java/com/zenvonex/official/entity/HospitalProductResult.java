/*
 * Response wrapper holding a results list of HospitalProductPageInfo, each a page of products.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class HospitalProductResult extends BaseAppResult {
    public ArrayList<HospitalProductPageInfo> results;
}
