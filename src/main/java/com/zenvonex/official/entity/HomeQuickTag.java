/*
 * Server result whose results list holds home quick-entry tags.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class HomeQuickTag extends BaseAppResult {


    public ArrayList<HomeQuickTagInfo> results;
}
