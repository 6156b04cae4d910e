/*
 * Server result whose results list holds news items for the home page.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class HomeInfoList extends BaseAppResult {

    public ArrayList<HomeInfoBean>results;
}
