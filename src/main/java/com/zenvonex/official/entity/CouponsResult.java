/*
 * Server result whose results list holds coupon pages.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class CouponsResult extends BaseAppResult {
    public ArrayList<CouponsListResult> results;
}
