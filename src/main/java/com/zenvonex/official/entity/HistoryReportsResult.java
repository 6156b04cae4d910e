/*
 * Server result whose results list is a plain list of Integer values.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class HistoryReportsResult extends BaseAppResult {

    public ArrayList<Integer> results;

}
