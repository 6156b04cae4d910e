/*
 * Server result whose results list holds help categories.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class HelpCategory extends BaseAppResult {

    public ArrayList<HelpCategoryInfo> results;
}
