/*
 * Server result whose results list holds pages of news items.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class HomeInfoStation extends BaseAppResult {

    public ArrayList<HomeInfoStationList>results;

}
