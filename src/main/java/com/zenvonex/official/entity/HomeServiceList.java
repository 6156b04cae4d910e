/*
 * Server result whose results list holds the scrolling home messages.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class HomeServiceList extends BaseAppResult {

    public ArrayList<HomeServiceInfo>results;

}
